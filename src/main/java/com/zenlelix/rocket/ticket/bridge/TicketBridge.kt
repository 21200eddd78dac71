/*
 * Answers MessageService calls through the TapTicket singleton. Unread state therefore lives in
 * TapTicket, and getUnread hands out its LiveData directly.
 */
package com.zenlelix.rocket.ticket.bridge

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.message.MessageService
import com.zenlelix.rocket.ticket.TapTicket

/**
 * The support-ticket service as the app's [MessageService] (bound by module/extra/ExtraConfig):
 * each call goes to [TapTicket].
 */
class TicketBridge : MessageService {

    override fun fetchMessage(silent: Boolean) {
        // silent becomes ignoreError. The unread refresh runs in the login callback, after login
        // finishes.
        TapTicket.instance.login(force = false, ignoreError = silent) {
            TapTicket.instance.refreshUnreadCount(true)
        }
    }

    /**
     * A null session token comes back as an empty string.
     */
    override fun getSessionToken(): String = TapTicket.instance.getSessionToken().orEmpty()

    override fun getUnread(): LiveData<Long> = TapTicket.instance.unreadCount

    override fun uploadFile(path: String, filename: String, type: String?) {
        TapTicket.instance.attachFile(type, path, filename)
    }

    override fun refreshMessages(loadMore: Boolean, descending: Boolean, callback: () -> Unit) {
        TapTicket.instance.refreshUnreadCount(true)
        callback()
    }
}
