/*
 * Reads and writes game rows through a DAO that is fetched from GameDataBase on first use, not
 * when the repository is built. Every read turns a thrown exception into a logged null, and the
 * save turns it into a logged no-op. Callers can therefore tell a failed query (null) from one
 * that found nothing (an empty list).
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.booster.service.game.data.v2.dao.LocalGameDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.GameDataBase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import kotlin.math.min

class GameDataRepository {

    private val gameDao: LocalGameDao by lazy { GameDataBase.gameDao }

    /**
     * Null here means either that no row matched or that the query threw.
     */
    fun getGame(gameId: Long): GameEntity? =
        try {
            gameDao.findByGameId(gameId)
        } catch (e: Exception) {
            logInfoThrowable(e)
            null
        }

    fun getGamesByIds(gameIds: List<Long>): List<GameEntity>? =
        try {
            // Queries the ids in chunks of 500, so no query binds more ids than the database allows.
            buildList {
                // For example, 1,203 ids run three queries, over indexes [0,500), [500,1000) and
                // [1000,1203). An empty list runs no query and returns an empty list. A chunk
                // whose query returns null adds nothing.
                for (i in 0 until gameIds.size step 500) {
                    gameIds.subList(i, min(i + 500, gameIds.size)).let {
                        gameDao.findByGameIds(it).orEmpty()
                    }.let(::addAll)
                }
            }
        } catch (e: Exception) {
            logInfoThrowable(e)
            null
        }

    fun getGamesByPackages(pkg: List<String>): List<GameEntity>? =
        try {
            buildList{
                // Gives at most one entity per package, the first match, and skips packages with
                // no match. A name repeated in the input gives repeated entries.
                pkg.forEach { name ->
                    // The package name is passed wrapped in double quotes.
                    gameDao.findByPackage("\"$name\"")?.firstOrNull()?.let{
                        this.add(element = it)
                    }
                }
            }
        } catch (e: Exception) {
            logInfoThrowable(e)
            null
        }

    /**
     * Only an exception raised while creating the LiveData is caught here, not one raised later
     * while it is observed.
     */
    fun getGameLiveData(gameId: Long): LiveData<GameEntity?>? =
        try {
            gameDao.observeByGameId(gameId)
        } catch (e: Exception) {
            logInfoThrowable(e)
            null
        }

    fun saveGames(list: List<GameEntity>){
        try {
            gameDao.insertAll(list)
        } catch (e: Exception) {
            logInfoThrowable(e)
        }
    }
}
