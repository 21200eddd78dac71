/*
 * Exposes the my-game module to other components as a CC component named "name.myGame". onCall
 * dispatches on the action name, reads typed parameters from the request and answers with
 * CC.sendCCResult using the request's callId. Game lookups go to GameRepository and initialization
 * goes to GameInitializer; both are resolved lazily from the application's Kodein container each
 * time a helper runs.
 */
package com.zenlelix.rocket.moudle.mygame

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.game.business.GameInitializer
import com.zenlelix.rocket.game.business.GameRepository
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import org.kodein.di.generic.instance

class MyGameBridge : IComponent {
    override fun getName(): String = "name.myGame"
    override fun onCall(request: CC?): Boolean {
        // A null request or a null action name ends the call with false and sends no result.
        val action = request?.actionName ?: return false
        when (action) {
            "action.myGame.init" -> {
                // This branch sends no result, and the initializer runs only when the request
                // carries a non-null context.
                request.context?.initMyGame()
            }

            "action.myGame.getMyGameFragment" -> {
                CC.sendCCResult(request.callId, CCResult.success("component.key.fragment", MyGameFragment.newInstance()))
            }

            "action.myGame.getGameByParentId" -> {
                // The parameter must be a Long or absent, since any other type fails the cast. A
                // missing id gives a success result whose game list is null, not an error.
                val parentId = request.getParamItem("key.myGame.game.parentId") as Long?
                val games = parentId?.getChildGames()
                CC.sendCCResult(request.callId, CCResult.success("key.myGame.gameList", games))
            }

            "action.myGame.getTapIdsByPackageName" -> {
                val packageName = request.getParamItem("key.myGame.game.packageName") as String?
                val tapIds = packageName?.getTapIdsByPackage()
                CC.sendCCResult(request.callId, CCResult.success("key.myGame.game.tapIds", tapIds))
            }

            "action.myGame.getGameById" -> {
                val id = request.getParamItem("key.myGame.game.id") as Long?
                val game = id?.getGameById()
                CC.sendCCResult(request.callId, CCResult.success("key.myGame.game", game))
            }
        }
        // Unknown action names also reach this line without any result being sent.
        return false
    }

    private fun Long.getChildGames(): List<GameBean>? {
        val repository: GameRepository by BaseApplication.instance.di.instance()
        return repository.getGamesById(this)
    }

    private fun Long.getGameById(): GameBean? {
        val repository: GameRepository by BaseApplication.instance.di.instance()
        return repository.getGameById(this)
    }

    private fun String.getTapIdsByPackage(): List<Long>? {
        val repository: GameRepository by BaseApplication.instance.di.instance()
        // Local game ids come first, with null ids dropped, followed by tap ids. distinct keeps
        // first occurrences, so local [5, 7] and tap [7, 9] give [5, 7, 9].
        val localGames = repository.getLocalGamesByPackage(this)
            .mapNotNull { it.id?.toLong() }
        val tapGames = repository.getGamesByPackage(this)
            .map { it.tapId }
        return mutableListOf<Long>().apply {
            addAll(localGames)
            addAll(tapGames)
        }.distinct()
    }

    private fun Context.initMyGame() {
        val instance: GameInitializer by BaseApplication.instance.di.instance()
        instance.init()
    }
}
