/*
 * Passes each token it receives, together with the fixed `objectId`, to
 * `MessageService.uploadFile`. The service is resolved on the first invoke.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.message.MessageService

internal class TickerSubscribeAction(
    private val objectId: String,
    private val tickerServer: Lazy<MessageService>
) : (String?) -> Unit {
    override fun invoke(token: String?) {
        (tickerServer.value).uploadFile(objectId, token)
    }

}
