/*
 * Turns a failed payment-method load into a failed purchase result that closes the dialog; any
 * method list passed alongside is ignored.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PayMethodsErrorHandler(
    private val fragment: ConfirmOrderDialogFragment
) : (Throwable?, List<PayMethod>?) -> Unit {
    override fun invoke(e: Throwable?, payMethods: List<PayMethod>?) {
        // A null throwable, or one without a message, gives an empty message.
        fragment.finishWithResult(PurchaseResult(FAIL, e?.message ?: ""))
    }

    private companion object {
        private const val FAIL = 2
    }
}
