package com.zenlelix.rocket.module.ticket

import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.ticket.model.TickerUserInfo

/**
 * Keeps the ticket service's user in step with the app's sign-in: started with the app, it hands
 * the signed-in account to [TapTicket] and logs in for the unread count; sign-out logs it out.
 */
object TapTicketManager {

    private val loginListener = object : LoginListener {
        override fun onUserChanged(userInfo: LoginInfo) = update(userInfo)

        override fun onLoginSuccess(userInfo: LoginInfo) = update(userInfo)

        override fun onLogout() = TapTicket.instance.logout()

        override fun onRefresh() = update(UserRouter.getLoginService()?.getUserInfo())
    }

    fun start() {
        val session = UserRouter.getLoginService() ?: return
        session.addLoginListener(loginListener)
        update(session.getUserInfo())
    }

    fun refreshLogin(force: Boolean) {
        TapTicket.instance.login(force) { TapTicket.instance.refreshUnreadCount() }
    }

    private fun update(info: LoginInfo?) {
        // Guests have no ticket account.
        if (info == null || info.client_inner_login_guest) {
            TapTicket.instance.logout()
            return
        }
        TapTicket.instance.setUser(TickerUserInfo(info.uid.toString(), info.userInfo.tapId.toString(), info.token))
        refreshLogin(true)
    }
}
