/*
 * Keeps the locally recorded game packages in the shared app database. Each operation catches any
 * exception and prints its stack trace rather than throwing.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.datasource

import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.LocalGameEntity
import dao.LocalGameDao

class LocalGameDataSource {

    private val dao: LocalGameDao by lazy { TapAppDatabase.localGameDao() }

    fun getLocalGames(): MutableList<LocalGameEntity>? = try {
        val all = dao.getAll()
        // Copies into a new mutable list, keeping only rows with a non-negative timestamp; a row
        // stamped -1, for example, is hidden from callers but stays stored.
        all.filterTo(mutableListOf()) { it.timestamp >= 0 }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun addLocalGame(pkg: String) {
        try {
            dao.insert(LocalGameEntity(pkg, System.currentTimeMillis()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun delete(pkg: String) {
        try {
            dao.delete(pkg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun update(list: List<LocalGameEntity>) {
        try {
            dao.update(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
