package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.user.UserSession

/**
 * 用户分发 router
 */
interface UserRouter {

    companion object {

        /**
         * 检查登录状态
         * @param context Context
         * @param autoLogin Boolean 如果没有登录，是否自动跳转登录
         */
        fun checkLoginState(
            context: Context,
            triggerEvent: String = "byUserHeader",
            autoLogin: Boolean = true,
            keyLoginFromPage: Int = 1,
            keyLoginGameId: Long = 0,
            keyLoginTapTapID: Long? = null,
            loginIgnoreGuest: Boolean = true,
            checkIdCard: Boolean = false,
            isTeen: Boolean = false,
            alwaysShow: Boolean = false,
            onHandle: LoginCallback,
        ) {
            // Every option is sent, defaults included. The outcome reaches onHandle, not a return
            // value.
            h.a.b.a.a.a.O("name.user")
                .h(context)
                .f("action.user.checkLoginState")
                .b("key.user.keyLoginGameId", keyLoginGameId)
                .b("key.user.fromPage", keyLoginFromPage)
                .b("key.user.autoLogin", autoLogin)
                .b("key.user.keyLoginTrigger", triggerEvent)
                .b("key.user.keyLoginTapTapID", keyLoginTapTapID)
                .b("key.user.login_ingore.guest", loginIgnoreGuest)
                .b("key.user.login.check.id.card", checkIdCard)
                .b("key.user.login.check.id.card.is_teen", isTeen)
                .b("key.user.login.check.id.card.always.show", alwaysShow)
                .d()
                .l(onHandle)
        }

        /**
         * 访客登录
         */
        fun guestLogin(activity: AppCompatActivity): h.a.b.a.a.c {
            // The activity is passed as the context.
            return h.a.b.a.a.a.O("name.user")
                .h(activity)
                .f("action.user.guest_login")
                .d()
                .j()
        }

        /**
         * data may be null and is still passed under key.intent.data.
         */
        fun openLoginPage(context: Context, data: Uri? = null): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.user")
                .h(context)
                .f("action.open.login_page")
                .b("key.intent.data", data)
                .d()
                .j()
        }

        /**
         * 打开反馈页
         */
        fun go2FeedbackPage(
            context: Context,
            url: String? = null,
            afterCommitAutoClose: Boolean = false
        ): h.a.b.a.a.c? {
            // A null or empty url opens the page at once and returns its result. A non-empty url
            // goes through the permission check and the call returns null, so callers must handle
            // null.
            return if (url.isNullOrEmpty()) {
                h.a.b.a.a.a.O("name.user")
                    .h(context)
                    .b("key.user.keyWebUrl", url)
                    .f("action.user.go2feedbackPage")
                    .b("key.user.webview.autoClose", afterCommitAutoClose)
                    .d()
                    .j()
            } else {
                // The result of the request made inside this block is discarded.
                AppDeviceHelper.triggerPermissionCheck {
                    h.a.b.a.a.a.O("name.user")
                        .h(context)
                        .b("key.user.keyWebUrl", url)
                        .b("key.user.webview.autoClose", afterCommitAutoClose)
                        .f("action.user.go2feedbackPage")
                        .d()
                        .j()
                }
                // Null is returned whether or not the block above has run yet.
                null
            }
        }

        /**
         * 获取用户fragment
         */
        fun getUserFragment(context: Context): CommonBaseFragment? {
            // No fragment, or one that is not a CommonBaseFragment, gives null.
            return h.a.b.a.a.a.O("name.user")
                .h(context)
                .f("action.user.getUserFragment")
                .d()
                .j()
                .g<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

        fun getUserDataInterface(): UserSession? {
            // The result is read under the action name itself, not a key.* name.
            return h.a.b.a.a.a.O("name.user")
                .f("action.user.getUserDataInterface")
                .d()
                .j()
                .g("action.user.getUserDataInterface")
        }

    }

}
