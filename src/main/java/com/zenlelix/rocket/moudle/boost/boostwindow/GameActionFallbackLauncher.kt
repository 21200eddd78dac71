/*
 * When invoked, runs the boost pre-check for gameId. Passing it calls startBoostingWithTime for
 * that game, and failing it calls the activity's startBoosting.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class GameActionFallbackLauncher(
    private val activity: BoostWindowActivity,
    private val gameId: Long
) : () -> Unit {
    override fun invoke() {
        BoostWindowActivity.boostPreCheckWithCallbacks(
                activity = this.activity,
                onPass = OpenGameDetailFallbackAction(this.activity, this.gameId),
                onFail = ExitFallbackAction(this.activity)
        )
    }
}
