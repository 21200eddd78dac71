/*
 * Keeps boost records in memory, grouped by day from a list of BoostRecordVo, plus an index by
 * game id for one chosen day. updateBoostTimes replaces both maps each time it runs, and every
 * getter returns null until it has run at least once.
 */
package com.zenlelix.rocket.extra.event.boost.cache

import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordData
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo

object BoostTimeCache {

    private var entryById: Map<Long, BoostRecordData>? = null
    private var entriesByDay: Map<Long, List<BoostRecordData>>? = null

    fun getEntryById(id: Long) = entryById?.get(id)

    /**
     * The key is the record calendar's exact instant in seconds, so only that same millisecond
     * value finds the list, and another time on the same day does not.
     */
    fun getEntriesByDay(timeMillis: Long) = entriesByDay?.get(timeMillis / 1000)


    fun hasEntries(timeMillis: Long) = entriesByDay?.get(timeMillis / 1000).let { it != null && it.isNotEmpty() }

    // 刷新内存缓存
    fun updateBoostTimes(boostTimeData: List<BoostRecordVo>, timeMillis: Long) {
        val boostTimeByDays: MutableMap<Long, List<BoostRecordData>> = mutableMapOf()
        for (boostTime in boostTimeData) {
            val day = boostTime.calendar.timeInMillis / 1000
            boostTimeByDays[day] = boostTime.gameRecords.orEmpty()
        }
        entriesByDay = boostTimeByDays

        // 获取到当天数据更新 entryById 列表
        val gameRecords = getEntriesByDay(timeMillis)
        if (gameRecords == null) {
            entryById = null
        } else {
            val boostTimeById: MutableMap<Long, BoostRecordData> = mutableMapOf()
            for (gameRecord in gameRecords) {
                // A null gameId is stored under 0, and for duplicate ids the last record wins.
                boostTimeById[gameRecord.gameId ?: 0L] = gameRecord
            }
            entryById = boostTimeById
        }
    }
}
