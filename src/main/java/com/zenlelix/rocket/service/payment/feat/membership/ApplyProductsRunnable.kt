/*
 * Runs later on the view's message queue: gives the loaded products to the dialog's adapter,
 * redraws every row, then expands the bottom sheet.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct

internal class ApplyProductsRunnable(
  private val fragment: MembershipProductsRouterBusyDialogFragment,
  private val list: List<MembershipProduct>
) : Runnable {

  override fun run() {
    fragment.productAdapter.products = list
    fragment.productAdapter.notifyDataSetChanged()
    // No expansion happens when the dialog's behavior is null.
    fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
  }
}
