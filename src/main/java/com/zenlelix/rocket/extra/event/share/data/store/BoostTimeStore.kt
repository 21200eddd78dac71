/*
 * Wraps the BoostTimeDataBase DAO in calls that catch every exception, either printing it or
 * returning an empty list. saveRecent prunes stored rows older than a cutoff, then inserts only
 * the given records at or after that cutoff.
 */
package com.zenlelix.rocket.extra.event.share.data.store

import com.zenlelix.rocket.extra.event.boost.cache.getStartOfDay
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean
import com.zenlelix.rocket.extra.event.share.data.database.BoostTimeDataBase

class BoostTimeStore {
    companion object

    /**
     * The DAO is resolved on first use, so creating a store does not touch the database.
     */
    private val dao by lazy {
        BoostTimeDataBase.dao
    }

    fun clear() {
        try {
            dao.deleteAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteBefore(time: Long) {
        try {
            dao.deleteByTimeMill(time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getRecords(startWhen: Long, endWhen: Long) : List<BoostTimeBean> {
        return try {
            dao.queryBetween(startWhen, endWhen)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveRecent(list: List<BoostTimeBean>) {
        // only records from roughly the last half year are kept
        val deleteTime = getStartOfDay().timeInMillis - 15768000512L
        try {
            // Pruning runs before inserting, so if the delete throws, nothing is inserted.
            dao.deleteBefore(deleteTime)
            val needInsert = ArrayList<BoostTimeBean>()
            list.forEach {
                // A record whose timeMill equals the cutoff is kept.
                if (it.timeMill >= deleteTime) needInsert.add(it)
            }
            // An empty filtered list skips the insert call entirely.
            if (needInsert.isNotEmpty()) {
                dao.insertAll(needInsert)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
