/*
 * Suspending action that starts a membership purchase for one product with the fragment's payment
 * server and host activity, then collects the resulting flow.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct

internal class PurchaseProductCoroutine(
    private val fragment: MembershipProductsDialogFragment,
    private val product: MembershipProduct
) {
    
    suspend operator fun invoke() {
        val paymentServer = fragment.paymentServer
        val activity = fragment.requireActivity()
        val resultFlow = paymentServer.purchaseMembership(activity, product)
        val collector = PurchaseResultCollector(fragment)
        // Suspends until the purchase flow completes or the calling coroutine is cancelled.
        resultFlow.collect(collector)
    }
}
