/*
 * Keeps timestamped package rows in TapAppDatabase through the DAO returned by gameTagDao, which
 * is fetched on first use. Each call catches its own exception and prints it. Reads return null on
 * failure.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import com.zenlelix.rocket.booster.service.game.data.v2.dao.TapBoxInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity

class PkgHistoryRepository {

    private val pkgHistoryDao: TapBoxInfoDao by lazy { TapAppDatabase.gameTagDao }

    fun deletePkgHistory(pkg: String) {
        try {
            pkgHistoryDao.deleteByPkg(pkg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null means the read threw. A table with no rows gives an empty list instead.
     */
    fun getAllPkgHistories(): List<TapBoxInfoEntity>? =
        try {
            pkgHistoryDao.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    fun insertPkgHistory(pkg: String) {
        try {
            // The row is stamped with the current time in milliseconds.
            val log = TapBoxInfoEntity(pkg, System.currentTimeMillis())
            pkgHistoryDao.insert(log)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
