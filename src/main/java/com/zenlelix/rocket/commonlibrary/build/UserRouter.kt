package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.user.service.UserServiceContract
import g.a.b.a.a.a
import g.a.b.a.a.c

interface UserRouter {

    companion object {

        fun getOfficialMessage(): c {
            val builder = a.c("name.user")
            // The action string contains an underscore and must match the receiving side exactly.
            builder.b("action.user.getOfficial_message")
            return builder.b().b()
        }

        fun getUserFragment(context: Context): CommonBaseFragment? {
            val builder = a.c("name.user")
            builder.a(context)
            builder.b("action.user.getUserFragment")
            val fragment = builder.b().b().a("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }

        /**
         * 获取用户服务
         */
        fun getUserDataInterface(): UserServiceContract? {
            val builder = a.c("name.user")
            builder.b("action.user.getUserDataInterface")
            // The service is returned under the action name itself. It is null when none comes
            // back.
            return builder.b().b().a("action.user.getUserDataInterface") as UserServiceContract?
        }

        fun go2webPage(context: Context, title: String, url: String): c {
            val builder = a.c("name.user")
            builder.a(context)
            builder.b("action.user.go2webPage")
            builder.a("key.user.keyWebTitle", title)
            builder.a("key.user.keyWebUrl", url)
            return builder.b().b()
        }


        /**
         * @param context:上下文
         * @param selectType:反馈类型
         */
        fun go2feedbackPage(context: Context,selectType : String = ""): c {
            val builder = a.c("name.user")
            builder.a(context)
            // An empty selectType is still sent, so the feedback key is always present.
            builder.a("key.user.feedbackType",selectType)
            builder.b("action.user.go2feedbackPage")
            return builder.b().b()
        }

        /**
         * 检测登陆状态
         */
        fun checkLoginState(context: Context,
                            triggerEvent: String="byUserHeader",
                            autoLogin:Boolean = false,
                            fromPage: Int = 1,
                            gameId: Long = 0,
                            tapTapId: Long? = null,
                            callBack: LoginResultListener
        ) {

            // By default the trigger is byUserHeader, auto login is off, fromPage is 1 and gameId
            // is 0.
            val builder = a.c("name.user")
            builder.a(context)
            builder.b("action.user.checkLoginState")
            builder.a("key.user.keyLoginGameId", gameId)
            builder.a("key.user.fromPage", fromPage)
            builder.a("key.user.autoLogin", autoLogin)
            builder.a("key.user.keyLoginTrigger",triggerEvent)
            // tapTapId may be null and is sent unchanged.
            builder.a("key.user.keyLoginTapTapID", tapTapId)
            // The listener gets the result; LoginResultListener maps codes 0, 1 and -1 to success,
            // cancel and failure.
            builder.b().b(callBack)
        }



    }
}
