/*
 * Wraps the lazily fetched boost-time DAO so that clearing, pruning, range queries and bulk
 * inserts catch their own exceptions, printing them and returning nothing, or an empty list for a
 * failed query.
 */
package com.zenlelix.rocket.extra.event.share.data.datasource

import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean
import com.zenlelix.rocket.extra.event.share.data.database.BoostTimeDataBase
import boost.BoostFormatter

class BoostTimeDataSource {

    companion object {

    }

    /**
     * Resolved on first use, so the database's DAO is not touched until a method runs.
     */
    private val dao: BoostTimeBean.BoostTimeDao by lazy { BoostTimeDataBase.dao }

    /**
     * 清空所有缓存的加速时长数据
     */
    fun clearAll() {
        try {
            dao.deleteAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteBefore(timeMill: Long) {
        try {
            dao.deleteByTimeMill(timeMill)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun queryBetween(start: Long, end: Long): List<BoostTimeBean> {
        // A failed query returns an empty list, which callers cannot tell apart from a range with
        // no rows.
        return try { dao.queryBetweenTimeMills(start, end) } catch (ignore: Exception) { emptyList() }
    }

    fun insertRecent(list: List<BoostTimeBean>) {
        // 约半年前的数据删除掉
        val minTime = BoostFormatter.startOfToday().timeInMillis - 15768000512L
        // Stored rows older than the cutoff are deleted first, and the same cutoff filters the
        // incoming beans, so pruned data is not written back.
        try {
            dao.deleteBeforeTimeMill(minTime)
            val insertList = ArrayList<BoostTimeBean>()
            list.forEach { info ->
                if (info.timeMill >= minTime) {
                    insertList.add(info)
                }
            }
            if (insertList.isNotEmpty()) {
                dao.insertAll(insertList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
