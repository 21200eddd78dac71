/*
 * Starts a membership purchase for the chosen product and suspends while it collects the result
 * flow, passing each emission to PurchaseResultFlowCollector.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct

internal suspend fun MembershipProductsRouterBusyDialogFragment.purchase(product: MembershipProduct) {
  // requireActivity throws if the fragment is detached when the purchase starts.
  paymentServer.purchaseMembership(requireActivity(), product).collect(
    PurchaseResultFlowCollector(this)
  )
}
