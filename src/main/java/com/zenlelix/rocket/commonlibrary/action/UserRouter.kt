/*
 * Forwards user requests to the "name.user" component through CC: login-state checks, guest login,
 * the login and feedback pages, the user fragment and a UserSession. checkLoginState is
 * asynchronous and reports on the main thread through the LoginCallback, while the other calls are
 * synchronous. createFragment and the three service getters are aliases of getUserFragment and
 * getUserDataInterface. init fetches the session first and then, if an activity is given, runs
 * guest login in it.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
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

    /**
     * The companion lets callers use UserRouter.checkLoginState(...) and the other functions
     * without an instance.
     */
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
            // Each argument is sent under its own key. For example, checkLoginState(ctx, onHandle
            // = cb) sends trigger "byUserHeader", autoLogin true, fromPage 1, gameId 0, a null
            // TapTap ID, loginIgnoreGuest true and all id-card flags false.
            CC.obtainBuilder("name.user")
                .setContext(context)
                .setActionName("action.user.checkLoginState")
                .addParam("key.user.keyLoginGameId", keyLoginGameId)
                .addParam("key.user.fromPage", keyLoginFromPage)
                .addParam("key.user.autoLogin", autoLogin)
                .addParam("key.user.keyLoginTrigger", triggerEvent)
                .addParam("key.user.keyLoginTapTapID", keyLoginTapTapID)
                .addParam("key.user.login_ingore.guest", loginIgnoreGuest)
                .addParam("key.user.login.check.id.card", checkIdCard)
                .addParam("key.user.login.check.id.card.is_teen", isTeen)
                .addParam("key.user.login.check.id.card.always.show", alwaysShow)
                .build()
                .callAsyncCallbackOnMainThread(onHandle)
        }

        /**
         * 访客登录
         */
        fun guestLogin(activity: AppCompatActivity): CCResult {
            // The activity serves as the call's Context; the result is returned unchanged.
            return CC.obtainBuilder("name.user")
                .setContext(activity)
                .setActionName("action.user.guest_login")
                .build()
                .call()
        }

        /**
         * data defaults to null and is forwarded as the intent-data parameter.
         */
        fun openLoginPage(context: Context, data: Uri? = null): CCResult {
            return CC.obtainBuilder("name.user")
                .setContext(context)
                .setActionName("action.open.login_page")
                .addParam("key.intent.data", data)
                .build()
                .call()
        }

        /**
         * 打开反馈页
         */
        fun go2FeedbackPage(
            context: Context,
            url: String? = null,
            afterCommitAutoClose: Boolean = false
        ): CCResult? {
            // The branch depends on url. go2FeedbackPage(ctx) takes the direct synchronous path,
            // still adds the null or empty url, and returns the CCResult. go2FeedbackPage(ctx,
            // "x") routes through the permission check and returns null.
            return if (url.isNullOrEmpty()) {
                CC.obtainBuilder("name.user")
                    .setContext(context)
                    .addParam("key.user.keyWebUrl", url)
                    .setActionName("action.user.go2feedbackPage")
                    .addParam("key.user.webview.autoClose", afterCommitAutoClose)
                    .build()
                    .call()
            } else {
                // The call runs inside the lambda given to AppDeviceHelper.triggerPermissionCheck,
                // so whether and when it runs is up to that helper, and its CCResult is not passed
                // back.
                AppDeviceHelper.triggerPermissionCheck {
                    CC.obtainBuilder("name.user")
                        .setContext(context)
                        .addParam("key.user.keyWebUrl", url)
                        .addParam("key.user.webview.autoClose", afterCommitAutoClose)
                        .setActionName("action.user.go2feedbackPage")
                        .build()
                        .call()
                }
                // The non-empty-url branch always yields null, so callers must handle a null
                // result.
                null
            }
        }

        /**
         * 获取用户fragment
         */
        fun getUserFragment(context: Context): CommonBaseFragment? {
            // The result is null when no fragment is returned or when it is not a
            // CommonBaseFragment.
            return CC.obtainBuilder("name.user")
                .setContext(context)
                .setActionName("action.user.getUserFragment")
                .build()
                .call()
                .getDataItem<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

        /**
         * The data item is read under the same string as the action name; the result is null when
         * that item is absent.
         */
        fun getUserDataInterface(): UserSession? {
            return CC.obtainBuilder("name.user")
                .setActionName("action.user.getUserDataInterface")
                .build()
                .call()
                .getDataItem("action.user.getUserDataInterface")
        }

        /**
         * Starts the user service; given the home activity, also sets up guest sign-in there.
         */
        fun init(activity: AppCompatActivity? = null) {
            // The returned session is ignored; the call is made only for its effect on the user
            // component.
            getUserDataInterface()
            // Guest login runs only when an activity is passed; init() with no argument skips it.
            activity?.let { guestLogin(it) }
        }

        /**
         * Alias of getUserFragment.
         */
        fun createFragment(context: Context): CommonBaseFragment? = getUserFragment(context)

        /**
         * This getter and the two below each make a fresh call to getUserDataInterface, so all
         * three return the same kind of result.
         */
        fun getUserService(): UserSession? = getUserDataInterface()

        fun getSessionService(): UserSession? = getUserDataInterface()

        fun getLoginService(): UserSession? = getUserDataInterface()
    }

}
