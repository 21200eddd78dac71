/*
 * Wraps each DAO call in its own try/catch so database errors are logged instead of thrown. Writes
 * fail silently, while the query reports failure as null.
 */
package com.zenlelix.rocket.service.ad.datasource

import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import com.zenlelix.rocket.service.ad.dao.AdDao
import com.zenlelix.rocket.service.ad.db.database.ADDataBase
import com.zenlelix.rocket.service.ad.db.entity.TapADEntity

class AdLocalDataSource {

    /**
     * Resolved on first use, so the shared database is built only when one of these methods first
     * runs.
     */
    private val dao: AdDao by lazy { ADDataBase.getDao() }

    fun save(entity: TapADEntity) {
        try {
            dao.insertAd(entity)
        } catch (e: Exception) {
            logInfoThrowable(e)
        }
    }

    fun deleteExpired(time: Long) {
        try {
            dao.deleteExpired(time)
        } catch (e: Exception) {
            logInfoThrowable(e)
        }
    }

    fun queryUnexpired(time: Long): List<TapADEntity>? {
        return try {
            dao.queryUnexpired(time)
        } catch (e: Exception) {
            logInfoThrowable(e)
            // Null signals a failed query, which callers can tell apart from an empty result.
            null
        }
    }
}
