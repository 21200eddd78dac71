/*
 * Pays orders through the Alipay SDK and maps the outcome to PayResult2. It accepts only
 * OrderInfoPayload content. Cycle pay does not run in process: it opens an alipays deep link
 * carrying the order info and reports only whether that link opened. Every other mode runs
 * PayTask.payV2 on Dispatchers.IO and maps the returned resultStatus.
 */
package com.zenlelix.rocket.service.payment.adapter

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMode
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.service.payment.order.OrderInfoPayload
import com.zenlelix.rocket.service.payment.order.PayPayload
import com.zenlelix.rocket.service.payment.order.PayResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliPayAdapter(private val activity: Activity) : PaymentAdapter {
    companion object {
        private const val TAG = "AliPay"
    }

    /**
     * Only CyclePay depends on AppUtils.isAppInstalled for the package; every other mode, including null, reports
     * available.
     */
    override fun isAvailable(payMode: PayMode?): Boolean {
        if (payMode == PayMode.CyclePay) {
            return AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
        }
        return true
    }

    override suspend fun pay(payContent: PayPayload, payMode: PayMode?): PayResult2 {
        // Any other payload type fails with code -1 before any SDK call.
        if (payContent !is OrderInfoPayload) return PayResult2.Failure(-1, "AliPay: invalid pay content")
        if (payMode == PayMode.CyclePay) {
            val success = GameLauncher.openExternalUrl(
                activity,
                "alipays://platformapi/startapp?" +
                        "appId=60000157&appClearTop=false&startMultApp=YES&${payContent.orderInfo}"
            )
            // An opened signing page yields Cancelled rather than Processing, because no signing
            // outcome comes back through this call.
            return if (success) {
                PayResult2.Cancelled
            } else {
                PayResult2.Failure(-1, "AliPay: open cycle pay sign url failed")
            }
        }
        val task = PayTask(activity)
        // payV2 blocks until the payment UI returns, so it runs under Dispatchers.IO rather than the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            logDebug(TAG, "orderInfo=${payContent.orderInfo}")
            task.payV2(payContent.orderInfo, true)
        }
        val resultStr = result.toJson()
        logDebug(TAG, "onPayFinish, result=$resultStr")
        // Status 9000 maps to Processing, not to a finished payment, and 6001 maps to Cancelled.
        // Any other status, including a missing key, becomes Failure with the whole result map as
        // JSON in the message.
        return when (result["resultStatus"]) {
            "9000" -> PayResult2.Processing
            "6001" -> PayResult2.Cancelled
            else -> PayResult2.Failure(-1, resultStr)
        }
    }

    override fun close() {
        // no resources to close
    }
}
