/*
 * Collects the purchase flow for the membership dialog and reacts only to successful emissions by
 * creating a PurchaseResultHandler; loading and error resources pass through with no effect here.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseResultFlowCollector(private val fragment: MembershipProductsRouterBusyDialogFragment) : FlowCollector<Resource<PurchaseResult>> {

  override suspend fun emit(resource: Resource<PurchaseResult>) {
    resource.onSuccess(
      PurchaseResultHandler(fragment.bottomSheetBehavior, fragment::finishWithResult)
    )
  }
}
