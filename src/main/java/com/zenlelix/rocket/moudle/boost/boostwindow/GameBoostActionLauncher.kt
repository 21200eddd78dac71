/*
 * When invoked, asks GameActionButtonHelper to fetch a game and hands the result to
 * GameLoadedHandler, which then runs the boost pre-check.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper

internal class GameBoostActionLauncher(
    private val activity: BoostWindowActivity,
    private val gameId: Long
) : () -> Unit {
    override fun invoke() {
        GameActionButtonHelper.fetchGame(callback = GameLoadedHandler(this.activity, this.gameId))
    }
}
