/*
 * Handles a successful product load. It clears the pending flag and hides the loading view, then
 * either closes the dialog with code 5 or posts the products to the root view so
 * ApplyProductsRunnable shows them.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class ProductsResultHandler(
  private val fragment: MembershipProductsRouterBusyDialogFragment
) : (List<MembershipProduct>?) -> Unit {

  override fun invoke(list: List<MembershipProduct>?) {
    fragment.pendingDismiss = false
    // 商品数据加载完成
    fragment.binding?.containerLoading?.hide()
    // Null and an empty list are treated alike; both close the dialog.
    if (list.isNullOrEmpty()) {
      fragment.finishWithResult(PurchaseResult(5))
    } else {
      // 在下一个消息循环中设置数据
      fragment.binding?.root?.post(ApplyProductsRunnable(fragment, list))
    }
  }
}
