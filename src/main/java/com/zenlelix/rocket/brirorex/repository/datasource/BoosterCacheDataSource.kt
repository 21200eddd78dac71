/*
 * Keeps string values by key in a database cache table. Writes and deletes queue on one background
 * thread and run in the order they were submitted. Reads run on the caller's thread, so a read
 * right after addCache may not yet see the value. Any exception is swallowed.
 */
package com.zenlelix.rocket.brirorex.repository.datasource

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean
import java.util.concurrent.Executors

class BoosterCacheDataSource {

    private val singleThreadExecutor = Executors.newSingleThreadExecutor()
    private val cacheDao by lazy {
        BriroRexDatabase.cacheDao
    }

    fun addCache(key: String, value: String) {
        singleThreadExecutor.execute {
            try {
                // Empty keys are dropped without writing.
                if (key.isNotEmpty()) {
                    // Removing the old row first leaves one entry per key.
                    if (cacheDao.get(key) != null) {
                        cacheDao.deleteByKey(key)
                    }
                    val cacheBean = BoosterCacheBean(key = key, value = value)
                    cacheDao.add(cacheBean)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun deleteAll() {
        singleThreadExecutor.execute {
            try {
                cacheDao.deleteAll()
            } catch (e: Exception) {
            }
        }
    }

    fun deleteCache(key: String) {
        singleThreadExecutor.execute {
            try {
                cacheDao.deleteByKey(key)
            } catch (e: Exception) {
            }
        }
    }

    fun getCache(key: String): String? {
        return try {
            // Null when the key is absent or the lookup throws.
            cacheDao.get(key)?.value
        } catch (e: Exception) {
            null
        }
    }

}
