package com.zenlelix.rocket.moudle.user

import androidx.appcompat.app.AppCompatActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.user.UserModuleInterface
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.feature.ticket.TapTicketConfig
import com.zenlelix.rocket.moudle.user.guest.GuestLoginHelper
import com.zenlelix.rocket.moudle.user.features.login.LoginActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.RealNameDialogHelper
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import com.zenlelix.rocket.moudle.user.fragment.MineFragmentIO
import com.zenlelix.rocket.user.UserModuleImpl
import h.a.b.a.a.c
import h.a.b.a.a.j_2

/**
 * Routes actions by name; each handled action posts its result to the caller's id from s() and
 * returns its own flag. Unknown names and a null request fall through to the e() result.
 */
internal class UserModule: j_2 {

    override fun getName(): String = "name.user"

    companion object {
        val user: UserModuleInterface by lazy {
            UserModuleImpl.instance
        }
    }

    override fun a(cc: h.a.b.a.a.a?): Boolean {
        // Read before the null check so that a null request leaves name null and goes straight to
        // the fallback.
        val name = cc?.q()
        if (cc != null) {
            when (name) {
                "action.user.getUserDataInterface" -> {
                    h.a.b.a.a.a.Q(cc.s(), c.r("action.user.getUserDataInterface", user))
                    return false
                }
                "action.user.getUserFragment" -> {
                    h.a.b.a.a.a.Q(cc.s(), c.r(
                        "component.key.fragment", when {
                            // IO-region devices get MineFragmentIO; all others get MineFragment.
                            AppDeviceHelper.isIoRegion() -> {
                                MineFragmentIO.newInstance()
                            }
                            else -> {
                                MineFragment.newInstance()
                            }
                        }
                    ))
                    return false
                }

                "action.user.checkLoginState" -> {
                    // A valid token skips the login window, and the caller only gets loginResult 1
                    // once the real-name check calls back.
                    if (user.isTokenValid()) {
                        // 已经登录了
                        val ctx = cc.v()
                        val checkId = cc.y(
                            "key.user.login.check.id.card", false
                        )
                        val isAlwaysCheck = cc.y("key.user.login.check.id.card.always.show", false)
                        val isTeen =
                            cc.y("key.user.login.check.id.card.is_teen", false) //是否是未成年人
                        val trigger = cc.y("key.user.keyLoginTrigger", "byUserHeader")
                            RealNameDialogHelper.checkRealName(
                                ctx,
                                cc.s(),
                                checkId,
                                isAlwaysCheck,
                                isTeen,
                                trigger,
                            ){ callId -> h.a.b.a.a.a.Q(callId, c.r("key.user.loginResult", 1)) }
                    } else {
                        // Returns loginResult 2 only if the caller did not set the guest-ignore
                        // flag, isUserLoggedIn() holds and enableGuest is the string "true". A
                        // null global config fails the check and opens the login window.
                        if (!cc.x<Boolean>("key.user.login_ingore.guest")
                            && user.isUserLoggedIn()
                            && AppStateStore.globalConfig.value?.enableGuest == "true"
                        ) {
                            h.a.b.a.a.a.Q(cc.s(), c.r("key.user.loginResult", 2))
                            return true
                        }

                        val ctx = cc.v()
                        // Unlike the logged-in branch, these flags are read with x(), which takes
                        // no fallback value.
                        val checkId = cc.x<Boolean>(
                            "key.user.login.check.id.card"
                        )
                        val trigger = cc.y("key.user.keyLoginTrigger", "byUserHeader")
                        val gameId = cc.y("key.user.keyLoginGameId", 0L)
                        val from = cc.y("key.user.fromPage", 1)
                        val tadpoleId = cc.x<Long>("key.user.keyLoginTapTapID")
                        val isTeen =
                            cc.x<Boolean>("key.user.login.check.id.card.is_teen") //是否是未成年人
                        val autoLogin = cc.y("key.user.autoLogin", false)
                        // Receives the caller's id so the login window can post the result later.
                        // No result is posted here.
                        LoginWindowActivity.launch(
                            ctx,
                            cc.s(),
                            autoLogin,
                            trigger,
                            gameId,
                            from,
                            tadpoleId,
                            checkId,
                            isTeen
                        )
                    }
                    // True for this action whichever branch ran.
                    return true
                }
                "action.open.login_page" -> {
                    LoginActivity.start(cc.v(), cc.y("key.intent.data", null))
                    h.a.b.a.a.a.Q(cc.s(), c.q())
                    return false
                }
                "action.user.go2feedbackPage" -> {
                    TapTicket.instance.openTicket(
                        cc.v(), user.isTokenValid(),
                        cc.y("key.user.keyWebUrl", TapTicketConfig.TICKET_URL) as String,
                        cc.y("key.user.webview.autoClose", false) as Boolean,
                    )

                    h.a.b.a.a.a.Q(cc.s(), c.q())
                    return true
                }
                "action.user.guest_login" -> {
                    val ctx = cc.v()
                    // The guest helper needs an AppCompatActivity. Other contexts skip it, but the
                    // result is still posted.
                    if (ctx is AppCompatActivity) {
                        GuestLoginHelper.init(ctx)
                    }

                    h.a.b.a.a.a.Q(cc.s(), c.q())
                    return false
                }
            }
        }
        h.a.b.a.a.a.Q(cc?.s(), c.e())
        return false
    }

}
