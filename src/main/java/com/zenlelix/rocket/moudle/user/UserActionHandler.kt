/*
 * Routes component calls addressed to "name.user" by their action name. Each branch reads
 * parameters from the CC, opens a screen or fetches an object, and reports back through
 * CC.sendCCResult keyed by the call's callId. The user service is created on first use through a
 * lazy holder and reused by every later call. Only the login check returns true from onCall, and
 * its logged-out path sends no result itself but hands the callId to LoginWindowActivity. Unknown
 * action names get an unsupported-action error.
 */
package com.zenlelix.rocket.moudle.user

import com.zenlelix.rocket.commonlibrary.config.AppPreferences
import com.zenlelix.rocket.commonlibrary.service.user.UserServiceContract
import com.zenlelix.rocket.moudle.user.features.feedback.FeedBackActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.officialmessage.OfficialMessageHelper
import com.zenlelix.rocket.moudle.user.features.web.WebPageActivity
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class UserActionHandler : IComponent {
    companion object {
        /**
         * The default Kotlin lazy is synchronized, so UserServiceInitializer runs once, on the
         * first getUserService call, and later calls return that same instance.
         */
        private val userServiceLazy = lazy(UserServiceInitializer)

        fun getUserService(): UserServiceContract = userServiceLazy.value
    }

    override fun getName(): String = "name.user"

    override fun onCall(cc: CC?): Boolean {
        when (cc?.actionName) {
            "action.user.checkLoginState" -> {
                if (UserActionHandler.getUserService().isLoggedIn()) {
                    CC.sendCCResult(cc!!.callId, CCResult.success("key.user.loginResult", 1))
                } else {
                    // Missing parameters fall back to their defaults, e.g. no autoLogin gives
                    // false and no fromPage gives 1; the TapTap id is read with no default.
                    LoginWindowActivity
                        .launch(
                            cc!!.context,
                            cc.callId,
                            cc.getParamItem("key.user.autoLogin", false),
                            cc.getParamItem("key.user.keyLoginTrigger", "byUserHeader"),
                            cc.getParamItem("key.user.keyLoginGameId", 0L).toLong(),
                            cc.getParamItem("key.user.fromPage", 1).toInt(),
                            cc.getParamItem<Long>("key.user.keyLoginTapTapID")
                        )
                }
                return true
            }
            "action.user.getOfficial_message" -> OfficialMessageHelper.show()
            "action.user.getUserFragment" -> {
                CC.sendCCResult(cc!!.callId, CCResult.success("component.key.fragment", MineFragment.newInstance()))
            }
            "action.user.getUserDataInterface" -> {
                CC.sendCCResult(cc!!.callId, CCResult.success("action.user.getUserDataInterface", getUserService()))
            }
            "action.user.go2webPage" -> {
                val context = cc!!.context
                // An absent title or url becomes an empty string, and the page is still started
                // before success is reported.
                val title = cc.getParamItem("key.user.keyWebTitle", "") as String
                val url = cc.getParamItem("key.user.keyWebUrl", "") as String
                WebPageActivity.start(context, title, url)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.user.go2feedbackPage" -> {
                val context = cc!!.context
                FeedBackActivity.start(context)
                AppPreferences.getFeedbackModel().feedbackType = cc.getParamItem("key.user.feedbackType", "") as String
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            else -> {
                // A null cc also lands here, because cc?.actionName is then null.
                CC.sendCCResult(cc?.callId, CCResult.errorUnsupportedActionName())
            }
        }

        // Every action except the login check reaches this return false.
        return false
    }

}
