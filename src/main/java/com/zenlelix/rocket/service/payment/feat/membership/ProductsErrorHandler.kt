/*
 * On a failed product load, clears the pending-dismiss flag, hides the loading view and closes the
 * dialog with PurchaseResult code 5; both the error and any list are ignored.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class ProductsErrorHandler(
  private val fragment: MembershipProductsRouterBusyDialogFragment
) : (Throwable?, List<MembershipProduct>?) -> Unit {

  override fun invoke(e: Throwable?, list: List<MembershipProduct>?) {
    fragment.pendingDismiss = false
    // 商品数据加载完成
    fragment.binding?.containerLoading?.hide()
    // This is the same code 5 that an empty success list produces.
    fragment.finishWithResult(PurchaseResult(5))
  }
}
