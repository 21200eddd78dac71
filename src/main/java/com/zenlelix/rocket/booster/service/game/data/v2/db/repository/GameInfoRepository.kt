/*
 * Loads and stores the rows held by the extra DAO of GameDataBase, which is fetched lazily on
 * first use. Failures are logged and never thrown to the caller.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import com.zenlelix.rocket.booster.service.game.data.v2.dao.RegionDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.GameDataBase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.RegionEntity
import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable

class GameInfoRepository {
    private val gameInfoDao: RegionDao by lazy { GameDataBase.extraDao }

    /**
     * An empty list is returned on failure, so a failure looks the same as an empty table.
     */
    fun getAllGameInfos(): List<RegionEntity> {
        return try {
            gameInfoDao.getAll()
        } catch (e: Exception) {
            logInfoThrowable(e)
            emptyList()
        }
    }

    fun saveGameInfos(list: List<RegionEntity>){
        try {
            gameInfoDao.insertAll(list)
        } catch (e: Exception) {
            logInfoThrowable(e)
        }
    }
}
