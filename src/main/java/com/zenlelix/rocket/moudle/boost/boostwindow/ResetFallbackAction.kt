/*
 * No-argument action that asks the activity to reset its state each time it runs.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class ResetFallbackAction(private val activity: BoostWindowActivity) : () -> Unit {
    override fun invoke() {
        activity.callResetState()
    }
}
