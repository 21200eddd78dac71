/*
 * Runs the switchMode callback only when a purchase result's code is 0; any other code is ignored.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

class PurchaseResultHandler(
  private val switchMode: () -> Any?
) : (PurchaseResult) -> Unit {
  override fun invoke(it: PurchaseResult) {
    if (it.code == 0) {
      switchMode()
    }
  }
}
