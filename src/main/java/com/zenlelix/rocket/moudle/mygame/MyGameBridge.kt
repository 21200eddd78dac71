package com.zenlelix.rocket.moudle.mygame

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.game.business.GameInitializer
import com.zenlelix.rocket.game.business.GameRepository
import h.b.b.a.a.a
import h.b.b.a.a.c
import h.b.b.a.a.j
import org.kodein.di.generic.instance

/**
 * Requests are dispatched by their action string, and an unknown action does nothing. This handler
 * always returns false, even after replying.
 */
class MyGameBridge : j {
    override fun getName(): String = "name.myGame"
    override fun a(request: a?): Boolean {
        // A null request or a null action returns immediately without any reply.
        val action = request?.d() ?: return false
        when (action) {
            "action.myGame.init" -> {
                request.h()?.initMyGame()
            }

            "action.myGame.getMyGameFragment" -> {
                a.a(request.e(), c.b("component.key.fragment", MyGameFragment.newInstance()))
            }

            "action.myGame.getGameByParentId" -> {
                // A missing value gives a null list in the reply. A non-Long value throws
                // ClassCastException.
                val parentId = request.a("key.myGame.game.parentId") as Long?
                val games = parentId?.getChildGames()
                a.a(request.e(), c.b("key.myGame.gameList", games))
            }

            "action.myGame.getTapIdsByPackageName" -> {
                val packageName = request.a("key.myGame.game.packageName") as String?
                val tapIds = packageName?.getTapIdsByPackage()
                a.a(request.e(), c.b("key.myGame.game.tapIds", tapIds))
            }

            "action.myGame.getGameById" -> {
                val id = request.a("key.myGame.game.id") as Long?
                val game = id?.getGameById()
                a.a(request.e(), c.b("key.myGame.game", game))
            }
        }
        return false
    }

    private fun Long.getChildGames(): List<GameBean>? {
        // The repository is resolved from the DI container on each call.
        val repository: GameRepository by BaseApplication.instance.di.instance()
        return repository.getGamesById(this)
    }

    private fun Long.getGameById(): GameBean? {
        val repository: GameRepository by BaseApplication.instance.di.instance()
        return repository.getGameById(this)
    }

    private fun String.getTapIdsByPackage(): List<Long>? {
        val repository: GameRepository by BaseApplication.instance.di.instance()
        val localGames = repository.getLocalGamesByPackage(this)
            .mapNotNull { it.id?.toLong() }
        val tapGames = repository.getGamesByPackage(this)
            .map { it.tapId }
        // Local ids come first, then tap ids, with duplicates dropped while keeping the first
        // occurrence. For example, local [5, 7] and tap [7, 9] give [5, 7, 9].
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
