/*
 * Launches a game on click, or, when BoostServer reports a boost already running, hands off to
 * GameActionButtonHelper.confirmGame with a BoostGameChangeAction. That action stops the running
 * booster and then launches the chosen game.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.data.BoostServer

internal class BoostGameAction(private val game: GameBean?) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val boosting = BoostServer.INSTANCE.isBoosting()
        if (boosting) {
            // While a boost is running, the game is not launched directly; switching games goes
            // through confirmGame, which passes this game to BoostGameChangeAction.
            GameActionButtonHelper.confirmGame(game, BoostGameChangeAction(game))
        } else {
            GameLauncher.launchGameWithPackage(game?.getPackageName(), game?.appId, false, game?.gameType)
        }
    }

    class BoostGameChangeAction(private val game: GameBean?) : (GameBean?) -> Unit {
        override fun invoke(bean: GameBean?) {
            GameBoosterHelper.stopGameBooster("change boost game")
            // The package name comes from the bean passed to invoke, but appId and gameType come
            // from the game captured at construction, so the two can differ if confirmGame passes
            // a different bean.
            GameLauncher.launchGameWithPackage(bean?.getPackageName(), game?.appId, false, game?.gameType)
        }
    }

}
