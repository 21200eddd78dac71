/*
 * Handles a successful purchase emission and always calls onPass at the end.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PurchaseResultHandler(
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit
) : (PurchaseResult?) -> Unit {
    override fun invoke(purchase: PurchaseResult?) {
        // If the purchase is null, this compares null with 0, which is true, so the hint shows.
        // Any nonzero code also shows the hint.
        if (purchase?.code != 0) {
            BoostWindowActivity.showVipOutdatedHintOf(this.activity)
        }
        this.onPass()
    }
}
