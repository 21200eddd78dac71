/*
 * Shows the VIP-outdated hint on the activity, then calls onPass. The pre-check uses it when the
 * reward dialog is closed.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class PassWithResetAction(
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit
) : () -> Unit {
    override fun invoke() {
        BoostWindowActivity.showVipOutdatedHintOf(this.activity)
        this.onPass()
    }
}
