/*
 * Implements StatisticsLogStorage on top of the Room DAO, converting StatisticsLogBean to and from
 * the database row through converter extensions. An id of 0 marks a bean that was never stored, so
 * delete, upsert and deleteList skip such beans, while insert always adds a new row and returns
 * its generated id.
 */
package com.zenlelix.rocket.statisticslog.storage

import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean
import com.zenlelix.rocket.stasticslog.storage.StatisticsLogStorage
import com.zenlelix.rocket.statisticslog.converter.toStatisticsDBBean
import com.zenlelix.rocket.statisticslog.converter.toStatisticsLogBean

class StatisticsLogRepository : StatisticsLogStorage {
    
    override fun delete(bean: StatisticsLogBean) {
        if (bean.id == 0L) return
        StatisticsDatabase.logDao.delete(bean.id)
    }

    override fun upsert(bean: StatisticsLogBean) {
        if (bean.id == 0L) return
        // Replacement is a delete followed by an insert rather than one statement, so the row is
        // briefly missing between the two calls.
        if (StatisticsDatabase.logDao.get(bean.id) != null) {
            StatisticsDatabase.logDao.delete(bean.id)
        }
        StatisticsDatabase.logDao.insert(bean.toStatisticsDBBean())
    }

    override fun insert(bean: StatisticsLogBean): Long {
        return StatisticsDatabase.logDao.insert(bean.toStatisticsDBBean())
    }

    override fun deleteAll() {
        StatisticsDatabase.logDao.deleteAll()
    }

    override fun deleteList(list: List<StatisticsLogBean>) {
        // For example, ids [0, 5, 7] delete rows 5 and 7, and a list of only id-0 beans still runs
        // the query with an empty id list.
        val deleteList = list.filter { it.id != 0L }.map { it.id }
        StatisticsDatabase.logDao.deleteList(deleteList)
    }

    override fun getCacheCount(): Long {
        return StatisticsDatabase.logDao.count()
    }

    override fun getNumberLogs(number: Int): List<StatisticsLogBean> {
        // Reads up to number rows in whatever order the DAO returns them and converts the whole
        // list in one step.
        return StatisticsDatabase.logDao.getSizeList(number).toStatisticsLogBean()
    }
}
