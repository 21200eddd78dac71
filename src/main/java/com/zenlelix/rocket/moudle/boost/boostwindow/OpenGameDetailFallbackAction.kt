/*
 * Behaves like OpenGameDetailAction: invoking it calls startBoostingWithTime on the activity for
 * the stored gameId.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class OpenGameDetailFallbackAction(
    private val activity: BoostWindowActivity,
    private val gameId: Long
) : () -> Unit {
    override fun invoke() {
        BoostWindowActivity.startBoostingWithTime(
                activity = this.activity,
                boostTargetGameId = this.gameId
        )
    }
}
