/*
 * Keeps timestamped package rows in TapAppDatabase through the DAO returned by localGameDao, which
 * is fetched on first use. Each call catches and prints its own exception. Reads return null on
 * failure.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import com.zenlelix.rocket.booster.service.game.data.v2.dao.SwitchInfoDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.SwitchInfoEntity

class PkgRecordRepository {

    private val pkgRecordDao: SwitchInfoDao by lazy { TapAppDatabase.localGameDao }

    fun deletePkgRecord(pkg: String) {
        try {
            pkgRecordDao.deleteByPkg(pkg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null means the read threw. A table with no rows gives an empty list instead.
     */
    fun getAllPkgRecords(): List<SwitchInfoEntity>? =
        try {
            pkgRecordDao.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    fun insertPkgRecord(pkg: String) {
        try {
            // The row is stamped with the current time in milliseconds.
            val log = SwitchInfoEntity(pkg, System.currentTimeMillis())
            pkgRecordDao.insert(log)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
