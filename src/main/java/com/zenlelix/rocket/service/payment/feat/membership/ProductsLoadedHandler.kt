/*
 * While products load, marks the dialog as pending dismissal and shows its loading view; the list
 * argument is ignored.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct

/**
 * Flow 专用的异步回调实现
 */
internal class ProductsLoadedHandler(
  private val fragment: MembershipProductsRouterBusyDialogFragment
) : (List<MembershipProduct>?) -> Unit {

  override fun invoke(list: List<MembershipProduct>?) {
    // 商品数据加载中，显示加载视图
    fragment.pendingDismiss = true
    // Does nothing if the binding is already gone.
    fragment.binding?.containerLoading?.show()
  }
}
