/*
 * Exposes the user feature on the CC component bus under the name name.user. onCall reads the
 * action name and its parameters from the incoming CC, then either replies at once with
 * CC.sendCCResult or starts a screen or check that can reply later through the same callId. Every
 * handler uses one lazily built UserSession, which CompUserConfig also uses to register listeners.
 * The login check is the only branch whose reply can come from a callback or a launched activity,
 * so it returns true to keep the call open.
 */
package com.zenlelix.rocket.moudle.user

import androidx.appcompat.app.AppCompatActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.user.UserSession
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.ticket.TicketUrls
import com.zenlelix.rocket.moudle.user.guest.GuestLoginHelper
import com.zenlelix.rocket.moudle.user.features.login.LoginActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.RealNameDialogHelper
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import com.zenlelix.rocket.moudle.user.fragment.MineFragmentIO
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

/**
 * Routes actions by name; each handled action posts its result to the caller's id from callId and
 * returns its own flag. Unknown names and a null request fall through to the e() result.
 */
internal class UserModule: IComponent {

    /**
     * CC routes calls to this component by this exact string, so callers must use the same value.
     */
    override fun getName(): String = "name.user"

    companion object {
        /**
         * The session is built once, on first access, under Kotlin's default synchronized lazy
         * mode. The fully qualified name is needed because the factory's class shares this class's
         * simple name.
         */
        val user: UserSession by lazy {
            com.zenlelix.rocket.user.UserModule.createProvider()
        }
    }

    override fun onCall(cc: CC?): Boolean {
        // The action name is read before the null check but is only used inside it.
        val name = cc?.actionName
        if (cc != null) {
            when (name) {
                "action.user.getUserDataInterface" -> {
                    // The session object itself is the payload, so callers get the same instance
                    // this module uses.
                    CC.sendCCResult(cc.callId, CCResult.success("action.user.getUserDataInterface", user))
                    return false
                }
                "action.user.getUserFragment" -> {
                    CC.sendCCResult(cc.callId, CCResult.success(
                        "component.key.fragment", when {
                            // A new fragment is built on every call. The IO variant is chosen when
                            // AppDeviceHelper.isIoRegion() returns true.
                            AppDeviceHelper.isIoRegion() -> {
                                MineFragmentIO.createInstance()
                            }
                            else -> {
                                MineFragment.create()
                            }
                        }
                    ))
                    return false
                }

                "action.user.checkLoginState" -> {
                    // With a valid token, only the real-name check remains. Its callback sends
                    // loginResult 1 to the callId it receives, so the reply can arrive after
                    // onCall has returned.
                    if (user.isTokenValid()) {
                        // 已经登录了
                        val ctx = cc.context
                        // When the caller omits them, each flag defaults to false and the trigger
                        // defaults to byUserHeader.
                        val checkId = cc.getParamItem(
                            "key.user.login.check.id.card", false
                        )
                        val isAlwaysCheck = cc.getParamItem("key.user.login.check.id.card.always.show", false)
                        val isTeen =
                            cc.getParamItem("key.user.login.check.id.card.is_teen", false) //是否是未成年人
                        val trigger = cc.getParamItem("key.user.keyLoginTrigger", "byUserHeader")
                            RealNameDialogHelper.checkRealName(
                                ctx,
                                cc.callId,
                                checkId,
                                isAlwaysCheck,
                                isTeen,
                                trigger,
                            ){ callId -> CC.sendCCResult(callId, CCResult.success("key.user.loginResult", 1)) }
                    } else {
                        // The guest shortcut needs three things: the caller must not set
                        // login_ingore.guest, the user must be logged in even though the token
                        // failed the check above, and enableGuest must equal the exact string
                        // true. A null config or a value such as TRUE skips the shortcut and falls
                        // through to the login window.
                        if (!cc.getParamItem("key.user.login_ingore.guest", false)
                            && user.isUserLoggedIn()
                            && AppStateStore.globalConfig.value?.enableGuest == "true"
                        ) {
                            CC.sendCCResult(cc.callId, CCResult.success("key.user.loginResult", 2))
                            return true
                        }

                        val ctx = cc.context
                        val checkId = cc.getParamItem(
                            "key.user.login.check.id.card", false
                        )
                        val trigger = cc.getParamItem("key.user.keyLoginTrigger", "byUserHeader")
                        // The defaults are gameId 0 and from page 1. tadpoleId has no default and
                        // stays nullable.
                        val gameId = cc.getParamItem("key.user.keyLoginGameId", 0L)
                        val from = cc.getParamItem("key.user.fromPage", 1)
                        val tadpoleId = cc.getParamItem<Long>("key.user.keyLoginTapTapID")
                        val isTeen =
                            cc.getParamItem("key.user.login.check.id.card.is_teen", false) //是否是未成年人
                        val autoLogin = cc.getParamItem("key.user.autoLogin", false)
                        // No reply is sent here. The callId goes along with the launch, and
                        // returning true below keeps the CC waiting for that later reply.
                        LoginWindowActivity.launch(
                            ctx,
                            cc.callId,
                            autoLogin,
                            trigger,
                            gameId,
                            from,
                            tadpoleId,
                            checkId,
                            isTeen
                        )
                    }
                    return true
                }
                "action.open.login_page" -> {
                    // The reply is sent right after the page starts, so it confirms only the
                    // launch, not a login. The intent data defaults to null.
                    LoginActivity.start(cc.context, cc.getParamItem("key.intent.data", null))
                    CC.sendCCResult(cc.callId, CCResult.success())
                    return false
                }
                "action.user.go2feedbackPage" -> {
                    // Token validity is read at call time. The URL falls back to
                    // TicketUrls.baseUrl when the caller gives none.
                    TapTicket.instance.openTicket(
                        cc.context, user.isTokenValid(),
                        cc.getParamItem("key.user.keyWebUrl", TicketUrls.baseUrl),
                        cc.getParamItem("key.user.webview.autoClose", false),
                    )

                    CC.sendCCResult(cc.callId, CCResult.success())
                    return true
                }
                "action.user.guest_login" -> {
                    val ctx = cc.context
                    // A context that is not an AppCompatActivity skips the guest setup but still
                    // gets a success reply.
                    if (ctx is AppCompatActivity) {
                        GuestLoginHelper.init(ctx)
                    }

                    CC.sendCCResult(cc.callId, CCResult.success())
                    return false
                }
            }
        }
        // Control reaches here for a null cc or an unrecognised action name. With a null cc, the
        // callId passed on is null as well.
        CC.sendCCResult(cc?.callId, CCResult.errorUnsupportedActionName())
        return false
    }

}
