/*
 * Handles a purchase error. When the result carries code 5, it calls onFail. In every other case,
 * including a null result, it shows the VIP-outdated hint and still calls onPass.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PurchaseErrorHandler(
    private val onFail: () -> Unit,
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit
) : (Throwable?, PurchaseResult?) -> Unit {
    override fun invoke(error: Throwable?, purchase: PurchaseResult?) {
        if (purchase != null && purchase.code == 5) {
            this.onFail()
        } else {
            BoostWindowActivity.showVipOutdatedHintOf(this.activity)
            this.onPass()
        }
    }
}
