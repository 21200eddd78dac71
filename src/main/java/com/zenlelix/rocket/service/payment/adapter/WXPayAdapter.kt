/*
 * Runs a WeChat Pay request through the WeChat open SDK and suspends the caller until a result for
 * it arrives. pay() checks the payload and opens a channel, builds a PayReq from the payload
 * fields and sends it, then waits on the channel. Code outside this class fills that channel
 * through the public resultChannel getter. Only one payment can be pending at a time, and close()
 * undoes the SDK registration and cancels any pending wait.
 */
package com.zenlelix.rocket.service.payment.adapter

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMode
import com.zenlelix.rocket.commonlibrary.extension.logError
import com.zenlelix.rocket.service.payment.order.PayPayload
import com.zenlelix.rocket.service.payment.order.PayResult2
import com.zenlelix.rocket.service.payment.order.WxPayPayload
import kotlinx.coroutines.channels.Channel

class WXPayAdapter : PaymentAdapter {

    companion object {
        private const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
    }

    /**
     * The SDK handle is created and registered with the app id once, when the adapter is
     * constructed.
     */
    private val wxApi = WXAPIFactory.createWXAPI(BaseApplication.instance, WX_APP_ID, true)
        .apply { registerApp(WX_APP_ID) }

    internal val api: IWXAPI get() = wxApi

    // Receives the payment result; non-null while a payment is in progress.
    var resultChannel: Channel<PayResult2>? = null
        private set

    /**
     * Only checks that the WeChat app is installed; mode is not consulted.
     */
    override fun isAvailable(mode: PayMode?): Boolean {
        return wxApi.isWXAppInstalled()
    }

    override fun close() {
        wxApi.unregisterApp()
        wxApi.detach()
        resultChannel?.cancel()
        resultChannel = null
    }

    override suspend fun pay(payload: PayPayload, mode: PayMode?): PayResult2 {
        // A second call while one is pending fails with code -1 instead of replacing the channel
        // the first caller is waiting on.
        if (resultChannel != null) {
            logError("WXPayAdapter", "resultChannel already in use")
            return PayResult2.Failure(-1, "WXPayAdapter: resultChannel already in use")
        }
        if (payload !is WxPayPayload) {
            logError("WXPayAdapter", "invalid pay content")
            return PayResult2.Failure(-1, "WXPayAdapter: invalid pay content")
        }
        resultChannel = Channel()
        // The adapter is stored in AdapterHolder before the request goes out.
        AdapterHolder.adapter = this
        val request = PayReq().apply {
            appId = WX_APP_ID
            this.packageValue = payload.packageValue
            this.partnerId = payload.partnerId
            this.prepayId = payload.prepayId
            this.nonceStr = payload.nonce
            this.timeStamp = payload.timestamp
            this.sign = payload.sign
        }
        api.sendReq(request)
        // Suspends until a result is sent to resultChannel. If close() cancels the channel first,
        // receive() throws instead of returning. The channel is released so the next pay() can run.
        val channel = resultChannel!!
        try {
            return channel.receive()
        } finally {
            // The identity check stops this call from clearing a channel that belongs to a
            // different call.
            if (resultChannel === channel) resultChannel = null
        }
    }
}
