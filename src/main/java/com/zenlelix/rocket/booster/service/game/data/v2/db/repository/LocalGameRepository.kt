/*
 * Tracks package entries in TapAppDatabase through a lazily fetched DAO. Each entry is stamped
 * with the current time in milliseconds. Exceptions are printed to the stack trace and swallowed,
 * so deletes, inserts and updates give no sign of failure.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.repository

import com.zenlelix.rocket.booster.service.game.data.v2.dao.LocalAppDao
import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity

class LocalGameRepository {

    private val localGameDao: LocalAppDao by lazy { TapAppDatabase.appInfoDao }

    fun deleteByPackage(pkg: String) {
        try {
            localGameDao.deleteByPkg(pkg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAllLocalGames(): List<LocalGameEntity>? =
        try {
            // Rows with a negative time are dropped, so -1 is left out while 0 is kept. Null is
            // returned only when the read throws.
            localGameDao.getAll().filter { it.time >= 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    fun insertLocalGame(pkg: String) {
        try {
            // The timestamp is wall-clock milliseconds taken at the moment of insertion.
            val log = LocalGameEntity(pkg, System.currentTimeMillis())
            localGameDao.insert(log)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateLocalGames(list: List<LocalGameEntity>){
        try {
            localGameDao.replaceAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
