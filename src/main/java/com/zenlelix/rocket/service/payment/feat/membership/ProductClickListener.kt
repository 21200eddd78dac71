/*
 * Opens a product's url through BoosterRouter with the dialog's context when its view is tapped;
 * taps that ClickThrottle reports as too rapid are dropped.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct

internal class ProductClickListener(
  private val fragment: MembershipProductsRouterBusyDialogFragment,
  private val product: MembershipProduct
) : View.OnClickListener {

  override fun onClick(view: View?) {
    if (ClickThrottle.isRapidClick()) {
      return
    }
    // requireContext throws if the fragment is no longer attached.
    BoosterRouter.openUrl(fragment.requireContext(), product.url)
  }
}
