/*
 * Decides what a finished purchase does to the dialog. Code 5 reopens the sheet so another product
 * can be picked, and any other code closes the dialog with that result.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PurchaseResultHandler(
  private val fragment: MembershipProductsRouterBusyDialogFragment
) : (PurchaseResult) -> Unit {

  override fun invoke(result: PurchaseResult) {
    // 5 is also the code that the product-load handlers use when they close the dialog.
    if (result.code == 5) {
      // 产品错误允许用户重选
      fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    } else {
      fragment.finishWithResult(result)
    }
  }
}
