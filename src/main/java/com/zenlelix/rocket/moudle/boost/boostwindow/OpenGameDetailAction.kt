/*
 * A pass callback that calls startBoostingWithTime with the stored gameId as the boost target.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class OpenGameDetailAction(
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
