/*
 * A no-argument callback, passed as onFail, that calls startBoosting on the stored activity.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class ExitFallbackAction(
    private val activity: BoostWindowActivity
) : () -> Unit {
    override fun invoke() {
        this.activity.startBoosting()
    }
}
