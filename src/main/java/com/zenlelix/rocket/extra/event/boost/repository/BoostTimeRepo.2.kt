/*
 * Serves per-day boost records for a date range by combining a remote calendar API with a local
 * store that caches days already fetched. getBoostRecords turns the range into day starts and
 * clamps it at today. It then uses the local store when that covers every day, or fetches through
 * getBoosterCalendar. getBoosterCalendar fills any missing days, writes past days back to the
 * store and maps the beans into BoostRecordVo. Days after today are padded with empty, unboosted
 * entries, and a remote failure falls back to whatever local records exist.
 */
package com.zenlelix.rocket.extra.event.boost.repository

import android.text.format.DateUtils
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.extension.roundToSecond
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.Result2.Failed
import com.zenlelix.rocket.commonlibrary.network.Result2.Success
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.extra.event.boost.cache.getStartOfDay
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordData
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.share.data.bean.BoostTimeBean
import com.zenlelix.rocket.extra.event.share.data.store.BoostCalendarApi
import com.zenlelix.rocket.extra.event.share.data.store.BoostTimeStore
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BoostTimeRepo private constructor() {
    companion object {
        /**
         * Created on first access to INSTANCE; lazy's default mode synchronizes that first
         * creation.
         */
        private val instanceHolder = lazy { BoostTimeRepo() }

        internal val INSTANCE: BoostTimeRepo
            get() = instanceHolder.value
    }

    private val localSource: BoostTimeStore by lazy {
        BoostTimeStore()
    }

    private val remoteSource: BoostCalendarApi by lazy {
        BoostCalendarApi()
    }

    /**
     * Registered once, when the singleton is built; each login refresh drops cached days, so the
     * next query goes to the remote source.
     */
    init {
        UserRouter.getLoginService()?.addLoginListener(object : LoginListener {
            override fun onUserChanged(userInfo: LoginInfo) {
            }

            override fun onRefresh() {
                localSource.clear()
            }
        })
    }

    /**
     * Produces exactly one VO per bean, in the same order, each with a fresh Calendar set to the
     * bean's timeMill.
     */
    private fun mapBoostTimes(list: List<BoostTimeBean>): List<BoostRecordVo> {
        val calendarList = ArrayList<BoostRecordVo>(list.size)
        list.forEach { item ->
            val boosted = item.boosted
            val c = Calendar.getInstance()
            c.timeInMillis = item.timeMill
            val dataList = item.gameRecords.map { b ->
                BoostRecordData(
                    count = b.count,
                    gameId = b.gameId,
                    tapId = b.tapId,
                    boostTime = b.boostTime,
                )
            }
            calendarList.add(
                BoostRecordVo(
                    boosted = boosted,
                    calendar = c,
                    gameRecords = dataList
                )
            )
        }
        return calendarList
    }

    /**
     * Inclusive on both ends, so Mon to Wed gives three entries; yields an empty list when
     * dayStart is after dayEnd.
     */
    private fun buildEmptyDays(dayStart: Long, dayEnd: Long): List<BoostRecordVo> {
        var start = dayStart
        val list = mutableListOf<BoostRecordVo>()
        while (start <= dayEnd) {
            list.add(
                BoostRecordVo(
                    false, Calendar.getInstance().apply {
                        timeInMillis = start
                    }, emptyList()
                )
            )
            // 一天的毫秒数
            start += DateUtils.DAY_IN_MILLIS
        }
        return list
    }

    /**
     * @dayStart 查询开始日期
     * @dayEnd 查询结束日期
     */
    private fun filterRecordedDays(dayStart: Long, dayEnd: Long): List<BoostRecordVo> {
        // The store is queried with second-rounded bounds, matching the form in which
        // getBoosterCalendar saves beans.
        val localList =
            localSource.getRecords(dayStart.roundToSecond(), dayEnd.roundToSecond())
        return if (localList.isNotEmpty()) {
            // 未加速的日期保留；已加速的日期需要有游戏记录
            mapBoostTimes(localList).filter {
                when {
                    !it.boosted -> {
                        true
                    }

                    it.boosted -> {
                        // A boosted day is kept only if at least one game record has a non-null
                        // tapId; otherwise it is dropped, which leaves the local list shorter than
                        // the day count in getBoostRecords and forces a remote fetch.
                        !it.gameRecords?.mapNotNull { record -> record.tapId }.isNullOrEmpty()
                    }

                    else -> {
                        false
                    }
                }
            }
        } else {
            listOf()
        }
    }

    /**
     * Keeps the receiver's date but sets hour, minute and second to zero in the default time zone;
     * MILLISECOND keeps the current time's value, so callers round the result to the second.
     */
    private fun Calendar.toDayStartMillis(): Long {
        val dayStart = Calendar.getInstance().apply {
            set(
                this@toDayStartMillis[Calendar.YEAR],
                this@toDayStartMillis[Calendar.MONTH],
                this@toDayStartMillis[Calendar.DAY_OF_MONTH],
                0, 0, 0
            )
        }
        return dayStart.timeInMillis
    }

    /**
     * Failed results pass through unchanged; only a Success is rebuilt into one entry per day.
     */
    private suspend fun getBoosterCalendar(dayStart: Long, dayEnd: Long): Flow<Result2<List<BoostRecordVo>>> {
        return remoteSource.fetchList(dayStart, dayEnd).map { result ->
            when (result) {
                is Success -> {
                    // The server answers per day, keyed by seconds; today is returned but not cached.
                    val byDay = result.value.list.associateBy { it.dayTime }
                    val beans = mutableListOf<BoostTimeBean>()
                    // Walks every day in the range, so a day the server omits still gets a bean
                    // with boosted=false and no records; for example, a three-day range with one
                    // server entry yields three beans.
                    var timeMill = dayStart
                    while (timeMill <= dayEnd) {
                        // dayTime is matched in seconds, hence the division of the millisecond day
                        // start.
                        val boost = byDay[timeMill / 1000]
                        beans.add(BoostTimeBean(timeMill.roundToSecond(), boost?.gameList?.isNotEmpty() == true,
                            boost?.gameList?.map { BoostTimeBean.BoostRecord(it.count, it.gameID, it.totalTime, it.appId) } ?: listOf()))
                        timeMill += DateUtils.DAY_IN_MILLIS
                    }
                    // Every bean except today's is cached, so a later query whose range ends
                    // before today can be answered from the store.
                    localSource.saveRecent(beans.filter { getStartOfDay().timeInMillis.roundToSecond() != it.timeMill })
                    Success(mapBoostTimes(beans))
                }
                is Failed -> result
            }
        }
    }

    /**
     * Local rows before dayStart are removed only after the server reports Success; any other
     * result is emitted without touching the store.
     */
    suspend fun deleteRecord(dayStart: Long): Flow<Result2<Unit>> {
        return remoteSource.deleteRecord(dayStart).onEach {
            if (it is Success) {
                localSource.deleteBefore(dayStart)
            }
        }
    }

    /**
     * @forceRemote 强制从远程取数据
     */
    suspend fun getBoostRecords(startTime: Calendar, endTime: Calendar, forceRemote: Boolean): Flow<Result2<List<BoostRecordVo>>> = flow {
        // Both bounds become day starts, so the day arithmetic below counts whole days.
        val dayStart = startTime.toDayStartMillis().roundToSecond()
        val dayEnd = endTime.toDayStartMillis().roundToSecond()

        val today = getStartOfDay().timeInMillis.roundToSecond()
        // Clamped to today: both sources are queried only up to today's start.
        val finalEnd = if (dayEnd > today) today else dayEnd

        // The whole range lies after today, so every day is returned as an empty entry without any
        // query.
        if (dayStart > finalEnd) {
            emit(Success(buildEmptyDays(dayStart, dayEnd)))
            return@flow
        }
        if (forceRemote || finalEnd == today) {
            // 强制取远程数据或者包含今日，本地数据可能不完整，取远程数据
            getBoosterCalendar(dayStart, finalEnd).collect {
                if (it is Success) {
                    val list = it.value.toMutableList()
                    // True only when the requested end was after today; those later days are
                    // appended as empty entries.
                    if (finalEnd < dayEnd) {
                        list.addAll(buildEmptyDays(finalEnd + DateUtils.DAY_IN_MILLIS, dayEnd))
                    }
                    emit(Success(list))
                } else if (it is Failed) {
                    // On remote failure, cached records are used if any exist; only an empty cache
                    // lets the Failed result through.
                    val list = filterRecordedDays(dayStart, finalEnd)
                    if (list.isNotEmpty()) {
                        val filteredList = list.toMutableList()
                        if (finalEnd < dayEnd) {
                            filteredList.addAll(buildEmptyDays(finalEnd + DateUtils.DAY_IN_MILLIS, dayEnd))
                        }
                        emit(Success(filteredList))
                    } else {
                        emit(it)
                    }
                }
            }
        } else {
            // 本地数据完整时直接使用，否则取远程数据
            val localList = filterRecordedDays(dayStart, finalEnd)
            // Inclusive day count; for example, Mon to Wed is two days of difference plus one,
            // giving 3.
            val totalDay = ((finalEnd - dayStart) / DateUtils.DAY_IN_MILLIS).toInt() + 1
            // Local data is used only when it has exactly one kept entry per day; otherwise the
            // remote source is asked.
            if (localList.isNotEmpty() && localList.size == totalDay) {
                emit(Success(localList))
            } else {
                getBoosterCalendar(dayStart, finalEnd).collect {
                    if (it is Success) {
                        val list = it.value.toMutableList()
                        if (finalEnd < dayEnd) {
                            list.addAll(buildEmptyDays(finalEnd + DateUtils.DAY_IN_MILLIS, dayEnd))
                        }
                        emit(Success(list))
                    } else if (it is Failed) {
                        // Same fallback as above: cached days first, and the failure is emitted
                        // only when nothing is cached.
                        val newLocalList = filterRecordedDays(dayStart, finalEnd)
                        if (newLocalList.isNotEmpty()) {
                            val filteredList = newLocalList.toMutableList()
                            if (finalEnd < dayEnd) {
                                filteredList.addAll(buildEmptyDays(finalEnd + DateUtils.DAY_IN_MILLIS, dayEnd))
                            }
                            emit(Success(filteredList))
                        } else {
                            emit(it)
                        }
                    }
                }
            }
        }
    }

}
