/*
 * Builds a day-by-day boost calendar between two millisecond timestamps from the server's per-day
 * records. The flow from BoostEventDS.getBoostTimeList is mapped so that a success becomes one
 * BoostTimeBean per day in the range, which is cached through BoostTimeStore without today's entry
 * and returned as BoostRecordVo items. A failure is passed on with the same throwable.
 */
package com.zenlelix.rocket.extra.event.boost.repository

import com.zenlelix.rocket.commonlibrary.extension.roundToSecond
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.boost.data.cache.getStartOfDay
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean
import com.zenlelix.rocket.extra.event.share.data.store.BoostEventDS
import com.zenlelix.rocket.extra.event.share.data.store.BoostTimeStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BoostTimeRepo {

    private val store: BoostTimeStore by lazy {
        BoostTimeStore()
    }

    private val net: BoostEventDS by lazy {
        BoostEventDS()
    }

    fun getBoosterCalendar(startTime: Long, endTime: Long): Flow<Result2<List<BoostRecordVo>>> {
        return net.getBoostTimeList(
            startTime = startTime,
            endTime = endTime
        ).map { value ->
            when (value) {
                is Result2.Success -> {
                    // 服务端按天返回，key 为秒
                    val boostRecordMap = value.value.list.associateBy { it.dayTime }
                    val boostRecords = mutableListOf<BoostTimeBean>()
                    // Steps from startTime one day at a time and includes endTime when it lands
                    // exactly on a step, so a range of start to start plus two days gives three
                    // entries.
                    var timeMill = startTime
                    while (timeMill <= endTime) {
                        // Server keys are seconds, so a day matches only when its millisecond
                        // value divided by 1000 equals dayTime exactly; an unmatched day gets
                        // boosted false and an empty game list.
                        val boost = boostRecordMap[timeMill / 1000]
                        boostRecords.add(
                            BoostTimeBean(
                                timeMill = timeMill.roundToSecond(),
                                boosted = boost?.gameList?.isNotEmpty() == true,
                                gameList = boost?.gameList?.map {
                                    BoostTimeBean.BoostRecord(
                                        type = it.count,
                                        gameId = it.gameId,
                                        timeUse = it.totalTime,
                                        appId = it.appId
                                    )
                                } ?: listOf()
                            )
                        )
                        // 一天的毫秒数
                        timeMill += 24 * 60 * 60 * 1000L
                    }
                    // Today's entry is left out of the cache by comparing each day's rounded
                    // timeMill with the rounded start of today.
                    store.saveRecent(boostRecords.filter {
                        // 去掉今天
                        getStartOfDay().timeInMillis.roundToSecond() != it.timeMill
                    })
                    // The returned list still contains today, unlike what was saved.
                    Result2.Success(boostRecords.toRecordVos())
                }
                is Result2.Failure -> Result2.Failure(value.throwable)
            }
        }
    }

    /**
     * Only timeMill, guiDeRecord and boosted are carried over; the per-game list is dropped.
     */
    private fun List<BoostTimeBean>.toRecordVos(): List<BoostRecordVo> = this.map {
        BoostRecordVo(it.timeMill, it.guiDeRecord, it.boosted)
    }

}
