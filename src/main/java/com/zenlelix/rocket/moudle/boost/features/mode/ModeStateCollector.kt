/*
 * Collects purchase results from a flow. It hides the loading bar on each emission and passes
 * successful results to PurchaseResultHandler, which may switch the mode.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class ModeStateCollector(
  private val selector: BoostModeSelector,
  private val switchMode: () -> Any?
) : FlowCollector<Resource<PurchaseResult>> {

  override suspend fun emit(value: Resource<PurchaseResult>) {
    // The bar is hidden for every emitted Resource, not only successful ones.
    getBinding(selector)?.loadingBar?.hide()
    value.onSuccess(PurchaseResultHandler(switchMode))
  }
}
