/*
 * Collects purchase-result resources and hands each successful result to PurchaseResultHandler,
 * which expands the bottom sheet for code 4 or finishes the dialog with the result.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class PurchaseResultCollector(
    private val fragment: MembershipProductsDialogFragment
) : FlowCollector<Resource<PurchaseResult>> {
    
    override suspend fun emit(resource: Resource<PurchaseResult>) {
        // The handler is rebuilt for each emission, so it reads the fragment's current
        // bottomSheetBehavior, which may be null.
        val handler = PurchaseResultHandler(fragment.bottomSheetBehavior, fragment::finishWithResult)
        resource.onSuccess(handler)
    }
}
