package com.zenlelix.rocket.moudle.user

import com.zenlelix.rocket.commonlibrary.config.AppPreferences
import com.zenlelix.rocket.commonlibrary.service.user.UserServiceContract
import com.zenlelix.rocket.moudle.user.features.feedback.FeedBackActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.officialmessage.OfficialMessageHelper
import com.zenlelix.rocket.moudle.user.features.web.WebPageActivity
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import g.a.b.a.a.a
import g.a.b.a.a.c
import g.a.b.a.a.j_2

class UserActionHandler : j_2 {
    companion object {
        /**
         * Resolved on first use only. Kotlin's default lazy mode is synchronized, so concurrent
         * first callers all get the same service.
         */
        private val userServiceLazy = lazy(UserServiceInitializer)

        fun getUserService(): UserServiceContract = userServiceLazy.value
    }

    override fun getName(): String = "name.user"

    /**
     * Only the login-check action returns true. Every other branch, including the unknown-action
     * branch, falls through to return false.
     */
    override fun a(cc: a?): Boolean {
        when (cc?.d()) {
            "action.user.checkLoginState" -> {
                // An already logged-in user gets a login result of 1 at once, and no login window
                // opens.
                if (UserActionHandler.getUserService().isLoggedIn()) {
                    a.a(cc!!.e(), c.b("key.user.loginResult", 1))
                } else {
                    // Defaults when keys are absent: autoLogin false, trigger "byUserHeader", game
                    // id 0, fromPage 1. The TapTap ID is read with no default.
                    LoginWindowActivity
                        .launch(
                            cc!!.h(),
                            cc.e(),
                            cc.a("key.user.autoLogin", false),
                            cc.a("key.user.keyLoginTrigger", "byUserHeader"),
                            cc.a("key.user.keyLoginGameId", 0L).toLong(),
                            cc.a("key.user.fromPage", 1).toInt(),
                            cc.a<Long>("key.user.keyLoginTapTapID")
                        )
                }
                return true
            }
            "action.user.getOfficial_message" -> OfficialMessageHelper.show()
            "action.user.getUserFragment" -> {
                a.a(cc!!.e(), c.b("component.key.fragment", MineFragment.newInstance()))
            }
            "action.user.getUserDataInterface" -> {
                a.a(cc!!.e(), c.b("action.user.getUserDataInterface", getUserService()))
            }
            "action.user.go2webPage" -> {
                val context = cc!!.h()
                // A missing title or URL becomes an empty string rather than null.
                val title = cc.a("key.user.keyWebTitle", "") as String
                val url = cc.a("key.user.keyWebUrl", "") as String
                WebPageActivity.start(context, title, url)
                a.a(cc.e(), c.g())
            }
            "action.user.go2feedbackPage" -> {
                val context = cc!!.h()
                FeedBackActivity.start(context)
                // The feedback type is stored in the shared feedback model rather than passed to
                // the activity. It defaults to an empty string.
                AppPreferences.getFeedbackModel().feedbackType = cc.a("key.user.feedbackType", "") as String
                a.a(cc.e(), c.g())
            }
            else -> {
                // A null cc also lands here, because cc?.d() is then null.
                a.a(cc?.e(), c.f())
            }
        }

        return false
    }

}
