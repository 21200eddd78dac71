/*
 * Drives a boost calendar screen: selecting a day sets a window from six days before that month's
 * first day to six days after its last, and each page request loads boost records for that window,
 * either from a per-month in-memory map or from RewardEventManager. Records are written into
 * BoostTimeCache, and from it buildSchemes derives day markers while detailBoostTimeData resolves
 * the selected day's game list. onDataLoaded then trims the list and computes the footer's minute
 * total. selectCalendar must run before request so selectedCalendar and the window bounds are set,
 * and deleteBoostRecord keeps the map, cache and markers in step after a successful delete.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import android.text.format.DateUtils
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.extension.roundToSecond
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.widget.calendar.CalendarHelper
import com.zenlelix.rocket.commonlibrary.widget.calendar.isToday
import com.zenlelix.rocket.commonlibrary.widget.calendar.toEpochSeconds
import com.zenlelix.rocket.extra.event.boost.cache.BoostTimeCache
import com.zenlelix.rocket.extra.event.boost.cache.getStartOfDay
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.boost.data.BoostSchemeData
import com.zenlelix.rocket.extra.event.boost.data.EventInfo
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.boost.repository.BoostTimeRepo
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * 加速日历的 ViewModel
 * */
class BoostCalendarViewModel : PageModel<GameBean, PageResultImpl<GameBean>>() {

    companion object

    /**
     * Resolved from the application's Kodein container through a delegate, on first use.
     */
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()

    /**
     * Stays null until selectCalendar runs; readers fall back to 0L or to today's start of day.
     */
    private var selectedCalendar: Calendar? = null
    private val _schemes = MutableLiveData<List<BoostSchemeData>>()
    val schemes: LiveData<List<BoostSchemeData>> = _schemes

    private val _header = MutableLiveData<BoostCalendarHeaderData>(BoostCalendarHeaderData())
    val header: LiveData<BoostCalendarHeaderData> = _header

    private val _footer = MutableLiveData<BoostCalendarFooterData>(BoostCalendarFooterData())
    val footer: LiveData<BoostCalendarFooterData> = _footer

    private val _calendar = MutableLiveData<Calendar>()
    val calendar: LiveData<Calendar> = _calendar

    /**
     * Written from coroutines on both the IO and Main dispatchers (prepareFlow,
     * detailBoostTimeData, deleteBoostRecord), hence the concurrent map.
     */
    private val boostRecordsMap = ConcurrentHashMap<Int, List<BoostRecordVo>>()
    /**
     * Both bounds start at today's start of day and are only moved by selectCalendar; buildSchemes
     * scans the half-open range between them.
     */
    private var startOfHalfMonthAgo = getStartOfDay()
    private var startOfHalfMonthAfter = getStartOfDay()

    fun selectedCalendarOrToday(): Calendar {
        return selectedCalendar ?: getStartOfDay()
    }

    fun selectCalendar(calendar: Calendar) {
        selectedCalendar = calendar

        val header = _header.value
        // Keeps the event info already in the header, or a default EventInfo when there is none,
        // and only swaps the date.
        _header.value = BoostCalendarHeaderData(header?.eventInfo ?: EventInfo(), calendar)

        // 计算当月第一天往前 6 天
        val firstDayOfCurrentMonth = getStartOfDay().apply {
            set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], 1)
        }
        startOfHalfMonthAgo = CalendarHelper.subtractDays(firstDayOfCurrentMonth, 6)

        // 计算当月最后一天往后 6 天
        val lastDayOfCurrentMonth = getStartOfDay().apply {
            set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], CalendarHelper.getMonthDays(calendar))
        }
        // The window is half-open, so for a 31-day month buildSchemes visits 6 + 31 + 5 = 42
        // day-starts; for a 30-day month, 41.
        startOfHalfMonthAfter = CalendarHelper.addDays(lastDayOfCurrentMonth, 6)
    }

    // s2-events: the activity's load of one day's records: select the day, then the first page again
    fun loadRecords(calendar: Calendar) {
        selectCalendar(calendar)
        reset()
        request()
    }

    /**
     * Registered with observeForever in init and removed in onCleared; on success it writes the
     * header's current value back, which makes LiveData dispatch it to header observers again.
     */
    private val checkRewardObserver = Observer<Resource<WeeklyBoostQuestListVo>> { result ->
        val value = _header.value
        result.onSuccess {
            _header.value = value
        }
    }

    // Cached per month: the key counts months from year 0, so no two months share it.
    private fun storeRecords(list: List<BoostRecordVo>, date: Calendar? = selectedCalendar) {
        // Calendar.MONTH is zero-based, so year Y with month index M gives Y*12+M; a null date
        // maps to key 0.
        boostRecordsMap[(date?.get(Calendar.YEAR) ?: 0) * 12 + (date?.get(Calendar.MONTH) ?: 0)] = list
    }

    private fun recordsFor(date: Calendar? = selectedCalendar): List<BoostRecordVo>? {
        return boostRecordsMap[(date?.get(Calendar.YEAR) ?: 0) * 12 + (date?.get(Calendar.MONTH) ?: 0)]
    }

    /**
     * 处理加速记录数据，生成日历标记与游戏列表
     * */
    private suspend fun detailBoostTimeData(list: List<BoostRecordVo>): Flow<Result2<PageResultImpl<GameBean>>> {
            // Order matters: records are stored and written into BoostTimeCache before
            // buildSchemes and getEntriesByDay read from that cache.
            return flow<Result2<PageResultImpl<GameBean>>> {
                val mapEntities = ArrayList<GameBean>()
                val pageImpl = PageResultImpl<GameBean>()
                pageImpl.setResult(mapEntities)
                pageImpl.updateTotal(0L)

                storeRecords(list)
                BoostTimeCache.updateBoostTimes(list, selectedCalendar?.timeInMillis ?: 0L)
                updateSelectedCalendarBoostTime()
                buildSchemes()

                val entries = BoostTimeCache.getEntriesByDay(selectedCalendar?.timeInMillis ?: 0L)

                // A null from the cache ends the flow with a failure; an empty list and a
                // non-empty one take different paths below.
                if (entries == null) {
                    emit(Result2.Failed(Throwable("no Data")))
                    return@flow
                }

                if (entries.isEmpty()) {
                    /** 获取本地已安装的游戏信息 */
                    fetchInstallBoostGameList().collect { games ->
                        pageImpl.setResult(games)
                        pageImpl.updateTotal(games.size.toLong())
                    }
                    emit(Result2.Success(pageImpl))
                } else {
                    val gameIds = ArrayList<Long>()
                    entries.forEach {
                        // Entries without a gameId are skipped, so gameIds can be shorter than
                        // entries.
                        it.gameId?.let { id ->
                            gameIds.add(id)
                        }
                    }
                    // A successful lookup emits the page; a failed one emits the failure.
                    iGameDataServer.getGameListRepo().getGameList(gameIds)
                        .collect { value ->
                            if (value is Result2.Success) {
                                pageImpl.setResult(value.value)
                                pageImpl.updateTotal(value.value.size.toLong())
                                emit(Result2.Success(pageImpl))
                            } else if (value is Result2.Failed) {
                                emit(Result2.Failed(value.throwable))
                            }
                        }
                }

            }.flowOn(Dispatchers.Main)
    }

    /**
     * 选中日期为今天时，处理奖励数据的错误状态
     * */
    private fun updateSelectedCalendarBoostTime() {
        if (isSelectedToday()) {
            val rewardTaskData = RewardEventManager.exposedData.value
            rewardTaskData?.let { result ->
                result.onError { _, _ -> }
            }
        }
    }


    /**
     * Compares epoch seconds against today's start of day, so a selected calendar carrying a time
     * of day does not count as today.
     */
    private fun isSelectedToday(): Boolean {
        val selectedDay = selectedCalendar
        return selectedDay != null && selectedDay.toEpochSeconds() == getStartOfDay().toEpochSeconds()
    }

    private fun buildSchemes() {
        // 获取视图的开始时间
        var startOfViewMills = startOfHalfMonthAgo.timeInMillis

        val schemes = ArrayList<BoostSchemeData>()
        // Steps are a fixed 24 hours from the window start, so each probe lands on the same clock
        // time as startOfHalfMonthAgo.
        val maxDaysMills = DateUtils.DAY_IN_MILLIS

        while (startOfViewMills < startOfHalfMonthAfter.timeInMillis) {

            // Only days with entries get a marker; the before and after flags record whether the
            // neighbouring days also have entries.
            if (BoostTimeCache.hasEntries(startOfViewMills)) {
                // 前一天与后一天是否有记录
                val hasSchemeBefore = BoostTimeCache.hasEntries(startOfViewMills - maxDaysMills)
                val hasSchemeAfter = BoostTimeCache.hasEntries(maxDaysMills + startOfViewMills)

                val startOfViewCalendar = getStartOfDay()
                startOfViewCalendar.timeInMillis = startOfViewMills

                val schemeData = BoostSchemeData(startOfViewCalendar, hasSchemeBefore, hasSchemeAfter)
                schemes.add(schemeData)

            }
            // 更新下一个时间戳
            startOfViewMills += maxDaysMills
        }
        // postValue hands the list to the main thread later, so a read of schemes right after this
        // call can still see the previous list.
        _schemes.postValue(schemes)
    }

    /**
     * 获取本地的我的游戏与 Switch 游戏，仅在选中日期为今天时获取。
     * */
    private suspend fun fetchInstallBoostGameList(): Flow<List<GameBean>> {
        // Local games are listed only for today; any other day yields a flow that emits nothing.
        if (!isSelectedToday()) {
            return emptyFlow()
        }
        // combine emits once both local lists have emitted and again whenever either emits; each
        // emission rebuilds the list from scratch.
        return combine(
            iGameDataServer.getLocalGameRepo().getLocalGameList(GameListType.MY_GAME),
            iGameDataServer.getLocalGameRepo().getLocalGameList(GameListType.SWITCH)
        ) { myGameResult, switchGameResult ->
            ArrayList<GameBean>().also {
                // If either source is not a Success the result is an empty list; otherwise
                // installed games from both lists are added, my games first, with no
                // de-duplication.
                if (myGameResult is Result2.Success && switchGameResult is Result2.Success ) {
                    myGameResult.value.let { list ->
                        list.forEach { gameBean ->
                            if (AppDeviceHelper.isPackageInstalled(BaseApplication.instance, gameBean.getPackageName().orEmpty())) {
                                it.add(gameBean)
                            }
                        }
                    }
                    switchGameResult.value.let { list ->
                        list.forEach { gameBean ->
                            if (AppDeviceHelper.isPackageInstalled(BaseApplication.instance, gameBean.getPackageName().orEmpty())) {
                                it.add(gameBean)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDataLoaded(loaded: List<GameBean>?) {
        // super runs first, so the trimming below edits the same list instance in place after the
        // base class has received it.
        super.onDataLoaded(loaded)
        val list = loaded as? MutableList<GameBean>

        val timeMills = selectedCalendar?.timeInMillis ?: 0L
        val hasEntriesCurrent = BoostTimeCache.hasEntries(timeMills)

        // 在今天并且没有 boost 记录的情况下最多展示 4 个游戏。
        if (!hasEntriesCurrent && selectedCalendar?.isToday() == true) {
            val size = list?.size ?: 0
            if (size > 4) {
                list?.subList(4, size)?.clear()
            }
            _footer.value = BoostCalendarFooterData(null)
        } else {
            // 刷新底部的时间显示
            if (BoostTimeCache.hasEntries(timeMills)) {
                val entries = BoostTimeCache.getEntriesByDay(timeMills)

                // Stays null when the cache returns no entries, and the footer then gets null.
                var totalTime: Int ?= null
                entries?.let { array ->
                    totalTime = array.map {
                        // Each entry is divided by 60 and rounded up on its own, so entries of 61
                        // and 30 give 2 + 1 = 3; a null boostTime counts as 0.
                        ceil((it.boostTime ?: 0) / 60f).toInt()
                    }.sum()
                }

                _footer.value = BoostCalendarFooterData(totalTime)
            } else {
                _footer.value = BoostCalendarFooterData(null)
            }
        }
    }

    init {
        // Starts the weekly quest load and subscribes to its results; observeForever has no
        // lifecycle owner, so onCleared must remove the observer.
        RewardEventManager.loadWeeklyBoostQuests()
        RewardEventManager.exposedData.observeForever(checkRewardObserver)
    }

    override fun onCleared() {
        RewardEventManager.exposedData.removeObserver(checkRewardObserver)
        super.onCleared()
    }

    override fun createRepository(): PageRequest<PageResultImpl<GameBean>> {
        // The repository's own flow is empty; prepareFlow ignores requestFlow and builds the data
        // itself.
        return PageRequest.create(flowRunner = { _, _ -> emptyFlow() })
    }

    override suspend fun prepareFlow(
        requestFlow: Flow<Result2<PageResultImpl<GameBean>>>
    ): Flow<Result2<PageResultImpl<GameBean>>> {
        return flow<Result2<PageResultImpl<GameBean>>> {
            val boostRecords = recordsFor()
            // The month's stored records are reused only if one matches the selected day's time
            // rounded to the second; otherwise the whole window is fetched again.
            if (boostRecords != null && boostRecords.firstOrNull { it.calendar.timeInMillis == selectedCalendar?.timeInMillis?.roundToSecond() } != null) {
                // 判断是否有上次展示数据，如果有的话直接展示。
                detailBoostTimeData(boostRecords)
                    .collect { emit(it) }
            } else {
                // 如果没有缓存，拉取全部的数据
                RewardEventManager
                    .getBoostRecords(startOfHalfMonthAgo, startOfHalfMonthAfter)
                    .collect { value ->
                        when (value) {
                            is Result2.Success -> {
                                // requireNotNull throws if a Success carries a null value.
                                val records = requireNotNull(value.value)
                                storeRecords(records)
                                detailBoostTimeData(records).collect { emit(it) }
                            }
                            is Result2.Failed -> {
                                emit(Result2.Failed(value.throwable))
                            }
                        }
                    }
            }
        }.flowOn(Dispatchers.IO)
    }

    fun deleteBoostRecord(failedToastContent: String) {
        // Runs on Main, so the LiveData writes and the Toast in the collector happen on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            val calendar = selectedCalendarOrToday()

            // Rounded to the second, the same way prepareFlow matches record times, so the filter
            // below finds the deleted record.
            val timeMillis = calendar.timeInMillis.roundToSecond()
            BoostTimeRepo.INSTANCE
                .deleteRecord(timeMillis)
                .collect { value ->
                    when (value) {
                        is Result2.Success -> {
                            // Local state changes only on a successful delete.
                            if (value.value == Unit) {
                                // Falls back to an empty list when the month was never cached, and
                                // drops every record whose time equals the deleted timestamp.
                                val boostRecords = recordsFor(calendar).orEmpty()
                                    .filterNot { it.calendar.timeInMillis == timeMillis }
                                storeRecords(boostRecords, calendar)
                                // Rewrites the cache for that day before buildSchemes reads it, so
                                // the deleted day's marker disappears.
                                BoostTimeCache.updateBoostTimes(boostRecords, calendar.timeInMillis)
                                updateSelectedCalendarBoostTime()
                                buildSchemes()
                                // Posting the calendar signals observers that the selected day's
                                // data changed.
                                _calendar.postValue(calendar)
                            }
                        }
                        is Result2.Failed -> {
                            // A failed delete leaves the map, cache and markers untouched and only
                            // shows the caller's message.
                            Toast.makeText(BaseApplication.instance, failedToastContent, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
    }

}
