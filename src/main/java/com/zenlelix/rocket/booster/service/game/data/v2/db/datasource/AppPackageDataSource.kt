/*
 * Wraps the shared app database's package DAO so callers can list, add, delete and update
 * SwitchInfoLocal records. Each operation catches any exception, prints its stack trace and
 * carries on.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.datasource

import com.zenlelix.rocket.booster.service.game.data.v2.db.database.TapAppDatabase
import dao.AppPackageDao
import app.database.SwitchInfoLocal

class AppPackageDataSource {

    /**
     * Resolved on first use, so the database is not touched until a method runs.
     */
    private val dao: AppPackageDao by lazy { TapAppDatabase.appPackageDao() }

    fun getAllRecords(): List<SwitchInfoLocal>? = try {
        dao.getAll()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun addRecord(pkg: String) {
        try {
            dao.insert(SwitchInfoLocal(pkg, System.currentTimeMillis()))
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

    fun update(list: List<SwitchInfoLocal>) {
        try {
            dao.update(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
