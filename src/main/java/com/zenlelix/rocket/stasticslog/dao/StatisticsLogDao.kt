/*
 * Declares storage for statistics log records: insert (optionally returning a Long id), count,
 * update, delete all or a given list, and limited reads.
 */
package com.zenlelix.rocket.stasticslog.dao

import com.zenlelix.rocket.stasticslog.bean.StatisticsLogBean

interface StatisticsLogDao {

    fun insert(log: StatisticsLogBean)

    fun insertAndGetId(log: StatisticsLogBean): Long

    fun count(): Long

    fun update(log: StatisticsLogBean)

    fun deleteAll()

    fun deleteList(logs: List<StatisticsLogBean>)

    fun queryLimit(limit: Int): List<StatisticsLogBean>
}
