/*
 * Reads and writes GameEntity rows through the game database DAO, logging any exception instead of
 * throwing it. Readers return null on failure, and saves do nothing.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.datasource

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.GameDataBase
import com.zenlelix.rocket.booster.service.game.data.v2.dao.LocalGameDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.GameEntity
import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import kotlin.math.min

class GameDataSource {

    private val dao: LocalGameDao by lazy { GameDataBase.gameDao }

    fun findGame(gameId: Long): GameEntity? = try {
        dao.findByGameId(gameId)
    } catch (e: Exception) {
        logInfoThrowable(e)
        null
    }

    fun findGames(gameIds: List<Long>): List<GameEntity>? = try {
        // Query the ids in chunks of 500.
        val result = ArrayList<GameEntity>()
        // For 1200 ids the starts are 0, 500 and 1000, giving slices 0-499, 500-999 and 1000-1199;
        // a failure in any slice drops the partial result and returns null.
        for (start in gameIds.indices step 500) {
            result.addAll(dao.findByGameIds(gameIds.subList(start, min(start + 500, gameIds.size))) ?: emptyList())
        }
        result
    } catch (e: Exception) {
        logInfoThrowable(e)
        null
    }

    fun findGamesByPackage(pkg: List<String>): List<GameEntity>? = try {
        // Each name is queried wrapped in double quotes; only the last match per package is kept,
        // and unmatched packages are dropped.
        pkg.mapNotNull { dao.findByPackage("\"$it\"")?.lastOrNull() }
    } catch (e: Exception) {
        logInfoThrowable(e)
        null
    }

    fun observeGame(gameId: Long): LiveData<GameEntity?>? = try {
        dao.observeByGameId(gameId)
    } catch (e: Exception) {
        logInfoThrowable(e)
        null
    }

    fun saveGames(list: List<GameEntity>) {
        try {
            dao.insertAll(list)
        } catch (e: Exception) {
            logInfoThrowable(e)
        }
    }
}
