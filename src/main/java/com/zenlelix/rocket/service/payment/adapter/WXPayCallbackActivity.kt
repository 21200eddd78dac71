/*
 * Receives WeChat Pay callbacks and forwards them to the WXPayAdapter currently stored in
 * AdapterHolder. Each intent, whether at creation or when re-delivered, goes to that adapter's
 * api, which calls back into onResp. A pay response is mapped to PayResult2 and offered to the
 * adapter's resultChannel, and the activity then finishes without animation. If AdapterHolder
 * holds no WXPayAdapter, intents and results are dropped.
 */
package com.zenlelix.rocket.service.payment.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.service.payment.order.PayResult2

class WXPayCallbackActivity : Activity(), IWXAPIEventHandler {
    private fun getCurrentAdapter(): WXPayAdapter? = AdapterHolder.adapter as? WXPayAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCurrentAdapter()?.api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getCurrentAdapter()?.api?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if (resp == null) {
            // A null response still sends a Failure, so whoever reads the channel gets an answer.
            getCurrentAdapter()?.resultChannel?.trySend(
                PayResult2.Failure(-1, "WXPayAdapter: resp is null")
            )
            return
        }
        // Responses of other types send nothing, but the activity still finishes below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val payResp = resp as PayResp
            logDebug(
                "WXPayAdapter",
                "onPayFinish, errCode=${payResp.errCode}, errStr=${payResp.errStr}, " +
                        "extData=${payResp.extData}, returnKey=${payResp.returnKey}"
            )
            // ERR_OK means Processing, not paid; on Failure the SDK's errCode is kept as the code.
            val result = when (payResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayResult2.Processing
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayResult2.Cancelled
                else -> PayResult2.Failure(payResp.errCode, "WXPay ${payResp.errStr}")
            }
            // trySend does not suspend, so the result is offered once and not retried.
            getCurrentAdapter()?.resultChannel?.trySend(result)
        }
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onReq(req: BaseReq?) {
        // ignore
    }
}
