/*
 * When invoked, runs the activity's login check with two actions: one starts boosting this game
 * id, the other resets state.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

internal class GameActionFallbackCallback(private val activity: BoostWindowActivity,
                               private val gameId: Long) : () -> Unit {
    override fun invoke() {
        activity.callCheckLoginThen(
                StartGameFallbackAction(activity, gameId),
                ResetFallbackAction(activity))
    }
}
