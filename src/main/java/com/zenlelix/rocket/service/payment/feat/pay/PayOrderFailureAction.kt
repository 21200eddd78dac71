/*
 * Callback that closes the confirm dialog with failure code 7 and logs that result together with
 * the order id, when the resource carries data.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.service.payment.order.OrderIdProvider

internal class PayOrderFailureAction(
    private val fragment: ConfirmOrderDialogFragment,
    private val orderResource: Resource<OrderIdProvider>
) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            val purchaseResult = PurchaseResult(7)
            finishWithResult(purchaseResult)
            // With no data in the resource, the order id is null and is logged as "null".
            logPurchaseResult(purchaseResult, orderResource.data?.orderId)
        }
    }
}
