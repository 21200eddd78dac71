/*
 * Takes a possibly null GameBean but never reads it. Each call runs the boost pre-check with
 * OpenGameDetailAction as onPass and ExitOnCancelAction as onFail, both bound to the stored
 * gameId.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

internal class GameLoadedHandler(
    private val activity: BoostWindowActivity,
    private val gameId: Long
) : (GameBean?) -> Unit {
    override fun invoke(game: GameBean?) {
        BoostWindowActivity.boostPreCheckWithCallbacks(
                activity = this.activity,
                onPass = OpenGameDetailAction(this.activity, this.gameId),
                onFail = ExitOnCancelAction(this.activity)
        )
    }
}
