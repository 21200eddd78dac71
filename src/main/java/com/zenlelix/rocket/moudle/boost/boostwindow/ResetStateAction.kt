/*
 * Calls the activity's callResetState on every invocation and holds no state of its own.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class ResetStateAction(private val activity: BoostWindowActivity) : () -> Unit {
    override fun invoke() {
        activity.callResetState()
    }
}
