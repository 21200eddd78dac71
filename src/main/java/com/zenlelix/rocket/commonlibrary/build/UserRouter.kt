/*
 * Makes CC calls to the "name.user" component for web and feedback pages, the user Fragment, the
 * user service contract and login checks. Every call except checkLoginState runs with call() and
 * returns or reads its CCResult at once. checkLoginState runs with callAsync and reports back
 * through a LoginResultListener.
 */
package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.user.service.UserServiceContract
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

interface UserRouter {

    companion object {

        fun getOfficialMessage(): CCResult {
            val builder = CC.obtainBuilder("name.user")
            builder.setActionName("action.user.getOfficial_message")
            return builder.build().call()
        }

        fun getUserFragment(context: Context): CommonBaseFragment? {
            val builder = CC.obtainBuilder("name.user")
            builder.setContext(context)
            builder.setActionName("action.user.getUserFragment")
            // A Fragment of another class is turned into null by the safe cast.
            val fragment = builder.build().call().getDataItem<Any?>("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }

        /**
         * 获取用户服务
         */
        fun getUserDataInterface(): UserServiceContract? {
            val builder = CC.obtainBuilder("name.user")
            builder.setActionName("action.user.getUserDataInterface")
            // The service object is read under a data key equal to the action name. Absent data
            // gives null.
            return builder.build().call().getDataItem<Any?>("action.user.getUserDataInterface") as UserServiceContract?
        }

        fun go2webPage(context: Context, title: String, url: String): CCResult {
            val builder = CC.obtainBuilder("name.user")
            builder.setContext(context)
            builder.setActionName("action.user.go2webPage")
            builder.addParam("key.user.keyWebTitle", title)
            builder.addParam("key.user.keyWebUrl", url)
            return builder.build().call()
        }


        /**
         * @param context:上下文
         * @param selectType:反馈类型
         */
        fun go2feedbackPage(context: Context,selectType : String = ""): CCResult {
            val builder = CC.obtainBuilder("name.user")
            builder.setContext(context)
            // selectType is always added, so its default is sent as-is when the caller gives none.
            builder.addParam("key.user.feedbackType",selectType)
            builder.setActionName("action.user.go2feedbackPage")
            return builder.build().call()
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

            // gameId, fromPage, autoLogin, triggerEvent and tapTapId have defaults, so callers
            // must supply only context and callBack.
            val builder = CC.obtainBuilder("name.user")
            builder.setContext(context)
            builder.setActionName("action.user.checkLoginState")
            builder.addParam("key.user.keyLoginGameId", gameId)
            builder.addParam("key.user.fromPage", fromPage)
            builder.addParam("key.user.autoLogin", autoLogin)
            builder.addParam("key.user.keyLoginTrigger",triggerEvent)
            builder.addParam("key.user.keyLoginTapTapID", tapTapId)
            // This call returns at once. The component later delivers a CCResult whose
            // key.user.loginResult code LoginResultListener.onResult maps to success, cancel or
            // failure.
            builder.build().callAsync(callBack)
        }



    }
}
