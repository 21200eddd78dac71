/*
 * Looks up a game by its id in GameBoostListener's game data and opens that game's boost window.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.extension.getGameById

internal class OpenGameDetailAction(
    private val gameId: Long,
    private val activity: Activity
) : Function0<Unit> {
    
    override fun invoke() {
        // If the id matches no game, the method returns without opening anything.
        val game = GameBoostListener.gameDataOf().getGameById(gameId) ?: return
        BoostActions.openBoostWindowByPkg(activity, game)
    }
}
