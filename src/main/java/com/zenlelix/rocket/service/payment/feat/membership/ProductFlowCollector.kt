/*
 * Collects the product-list flow for the membership dialog and passes each resource to onLoading,
 * onSuccess and onError with its own handler. The handlers show the loading view, fill or close
 * the dialog, or close it with code 5.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class ProductFlowCollector(private val fragment: MembershipProductsRouterBusyDialogFragment) : FlowCollector<Resource<List<MembershipProduct>>> {

  /**
   * All three calls run for every emission, and each one builds a new handler bound to the same
   * fragment.
   */
  override suspend fun emit(resource: Resource<List<MembershipProduct>>) {
    resource.onLoading(
      ProductsLoadedHandler(fragment)
    )
    resource.onSuccess(
      ProductsResultHandler(fragment)
    )
    resource.onError(
      ProductsErrorHandler(fragment)
    )
  }
}
