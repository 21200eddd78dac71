/*
 * Wraps the shared app database's package-record DAO to list, add, delete and update
 * TapBoxInfoLocal rows. It prints the stack trace of any exception instead of throwing it.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.datasource

import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import dao.PkgRecordDao
import app.database.TapBoxInfoLocal

class PkgRecordDataSource {

    private val dao: PkgRecordDao by lazy { TapAppDatabase.pkgRecordDao() }

    fun getAllRecords(): List<TapBoxInfoLocal>? = try {
        dao.getAll()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun addRecord(pkg: String) {
        try {
            // Each record is stamped with the current time in milliseconds at insertion.
            dao.insert(TapBoxInfoLocal(pkg, System.currentTimeMillis()))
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

    fun update(list: List<TapBoxInfoLocal>) {
        try {
            dao.update(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
