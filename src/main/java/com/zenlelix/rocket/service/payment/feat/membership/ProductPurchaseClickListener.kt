/*
 * Handles a click on one membership product by opening that product's url through BoosterRouter,
 * using the dialog fragment's context.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.booster.launch.BoosterRouter

class ProductPurchaseClickListener(
    private val fragment: MembershipProductsDialogFragment,
    private val product: MembershipProduct
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val isRapid = ClickThrottle.isRapidClick()
        // A click that ClickThrottle judges too rapid is dropped without opening anything.
        if (isRapid) {
            return
        }
        // requireContext throws if the fragment is no longer attached to a context.
        val context = fragment.requireContext()
        BoosterRouter.openUrl(context, product.url)
    }
}
