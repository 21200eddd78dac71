/*
 * Reacts to a failed product load by turning off the dialog's loading state, hiding the loading
 * container if the binding has one, and sending back a purchase result with code 4.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class ProductsLoadCallback(
    private val fragment: MembershipProductsDialogFragment
) : Function2<Throwable, List<MembershipProduct>, Unit> {
    
    override fun invoke(throwable: Throwable, products: List<MembershipProduct>) {
        fragment.setLoading(false)
        fragment.getBinding()?.let { binding ->
            val containerLoading = binding.containerLoading
            // The container is nullable in the binding, so it is hidden only when present.
            if (containerLoading != null) {
                hide(containerLoading)
            }
        }
        // The throwable and product list are ignored, and the same fixed code 4 is always
        // reported.
        fragment.sendResult(PurchaseResult(4))
    }
}
