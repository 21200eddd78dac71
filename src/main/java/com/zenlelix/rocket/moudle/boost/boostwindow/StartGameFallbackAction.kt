/*
 * Starts boosting the stored game id on the activity. GameActionFallbackCallback hands it to the
 * login check.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class StartGameFallbackAction(private val activity: BoostWindowActivity,
                               private val gameId: Long) : () -> Unit {
    override fun invoke() {
        activity.startBoosting(gameId)
    }
}
