/*
 * Routes calls from the CC component framework, named by action strings, to user features: the
 * feedback page, the mine fragment, official messages, guest login, the login gate and the login
 * page. Each branch reads typed parameters from the call, falling back to defaults. It then starts
 * a screen or helper and replies through CC.sendCCResult, keyed by the call id. Every branch
 * shares one UserManager held lazily in the companion, so the sign-in state checked here belongs
 * to the same instance that getUserDataInterface hands out.
 */
package com.zenlelix.rocket.moudle.user

import androidx.appcompat.app.AppCompatActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.module.ticket.TapTicket
import com.zenlelix.rocket.module.ticket.TicketApiConfig
import com.zenlelix.rocket.moudle.user.features.login.LoginActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginDialogManager
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.officialmessage.OfficialMessageActivity
import com.zenlelix.rocket.moudle.user.features.officialmessage.OfficialMessageManager
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import guest.GuestLoginHelper
import app.user.UserManager
import userimpl.UserManagerImpl

class UserComponent : IComponent {
    override fun onCall(cc: CC?): Boolean {
        // A null call has no call id, so the error reply goes out with a null id.
        if (cc == null) {
            CC.sendCCResult(null, CCResult.errorUnsupportedActionName())
            return false
        }
        when (cc.actionName) {
            "action.user.go2feedbackPage" -> {
                // The web URL parameter defaults to TicketApiConfig.baseUrl. The cast throws if a
                // caller passes a value that is not a String.
                TapTicket.instance.openTicket(cc.context, user.isSignedIn(), cc.getParamItem("key.user.keyWebUrl", TicketApiConfig.baseUrl) as String)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            "action.user.getUserFragment" -> {
                // Replies at once with a new MineFragment under "component.key.fragment", then
                // falls through to return false.
                CC.sendCCResult(cc.callId, CCResult.success("component.key.fragment", MineFragment.create()))
            }
            "action.user.getOfficial_message" -> {
                // Only notifies the manager; this branch sends no reply.
                OfficialMessageManager.notifyAppStatus()
            }
            "action.user.getUserDataInterface" -> {
                // Returns the same UserManager instance that every branch here consults.
                CC.sendCCResult(cc.callId, CCResult.success("action.user.getUserDataInterface", user))
            }
            "action.open_official_page" -> {
                OfficialMessageActivity.start(cc.context)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.user.guest_login" -> {
                val context = cc.context
                // Guest login runs only when the calling context is an AppCompatActivity, but
                // success is reported either way.
                if (context is AppCompatActivity) {
                    GuestLoginHelper.login(context)
                }
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.user.checkLoginState" -> {
                if (user.isSignedIn()) {
                    // Signed-in users still pass through the login gate for the ID card checks.
                    // Its callback receives the call id and replies loginResult 1 once the gate
                    // finishes.
                    LoginDialogManager.checkLoginGate(
                        cc.context,
                        cc.callId,
                        isCheckIdCard = cc.getParamItem("key.user.login.check.id.card", false) as Boolean,
                        isCheckIdCardAlwaysShow = cc.getParamItem("key.user.login.check.id.card.always.show", false) as Boolean,
                        isCheckIdCardIsTeen = cc.getParamItem("key.user.login.check.id.card.is_teen", false) as Boolean,
                        loginTrigger = cc.getParamItem("key.user.keyLoginTrigger", "byUserHeader") as String,
                        callback = {
                            CC.sendCCResult(it, CCResult.success("key.user.loginResult", 1))
                        }
                    )
                } else {
                    // When this parameter is true, the login window opens even if guest mode is
                    // enabled. The guest shortcut also needs isLoginRequired and a config
                    // enableGuest equal to the string "true"; a null config skips it.
                    val enableGuest = cc.getParamItem("key.user.login_ingore.guest", false) as Boolean
                    // Guest mode is allowed: report result 2 instead of opening the login window
                    if (!enableGuest && user.isLoginRequired() && GlobalStateHolder.globalConfig.value?.enableGuest == "true") {
                        CC.sendCCResult(cc.callId, CCResult.success("key.user.loginResult", 2))
                        return true
                    }
                    // The window receives the call id so it can reply after login. Game id and
                    // fromPage go through Number, so an Int game id of 5 becomes 5L.
                    LoginWindowActivity.start(
                        cc.context,
                        cc.callId,
                        cc.getParamItem("key.user.autoLogin", false) as Boolean,
                        cc.getParamItem("key.user.keyLoginTrigger", "byUserHeader") as String,
                        (cc.getParamItem("key.user.keyLoginGameId", 0L) as Number).toLong(),
                        (cc.getParamItem("key.user.fromPage", 1) as Number).toInt(),
                        cc.getParamItem("key.user.keyLoginTapTapID") as Long?,
                        cc.getParamItem("key.user.login.check.id.card", false) as Boolean,
                        cc.getParamItem("key.user.login.check.id.card.is_teen", false) as Boolean
                    )
                }
                // Both branches reply with the call id outside this method's normal flow.
                return true
            }
            "action.open.login_page" -> {
                // The intent data parameter is passed unchanged and defaults to null.
                LoginActivity.start(cc.context, cc.getParamItem("key.intent.data", null))
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }
        // Every branch that does not return earlier ends here with false.
        return false
    }

    override fun getName(): String {
        // CC routes calls to this component by this name.
        return "name.user"
    }

    companion object {
        /**
         * UserManagerImpl.instance is not touched until user is first read, and Kotlin's default
         * lazy synchronizes that first access.
         */
        private val userModuleLazy: Lazy<UserManager> = lazy {
            UserManagerImpl.instance
        }
        val user: UserManager by userModuleLazy
    }
}
