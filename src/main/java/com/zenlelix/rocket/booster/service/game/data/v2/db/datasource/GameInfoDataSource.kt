/*
 * Lists and saves RegionEntity rows through the game database's extra-info DAO, logging exceptions
 * instead of throwing them.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.datasource

import com.zenlelix.rocket.booster.service.game.data.v2.db.database.GameDataBase
import com.zenlelix.rocket.commonlibrary.extension.logException
import dao.GameExtraDao
import app.database.RegionEntity

class GameInfoDataSource {

    private val dao: GameExtraDao by lazy { GameDataBase.gameExtraDao() }

    fun getAllGames(): List<RegionEntity>? = try {
        dao.getAll()
    } catch (e: Exception) {
        logException(e)
        // A failed read yields an empty list, so this never actually returns null.
        emptyList()
    }

    fun saveGames(list: List<RegionEntity>) {
        try {
            dao.insertAll(list)
        } catch (e: Exception) {
            logException(e)
        }
    }
}
