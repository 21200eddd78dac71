/*
 * Loads this week's boost records, requests the weekly quests and claims quest awards, exposing
 * each result as LiveData. Every load adds one to pendingCount and republishes it through
 * remainingCount, so the UI can tell whether work is still in flight. Record loads and award
 * claims subtract one when their flow reports back. Quest loads are settled by the
 * forever-observer on RewardEventManager.exposedData, which is attached in init and must be
 * detached in onCleared because observeForever has no lifecycle owner to remove it.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestVo
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.game.activity.ActivityRepository

import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import org.kodein.di.instance

class WeeklyBoostViewModel : ViewModel() {
    private val gameService by lazy { ActivityRepository() }
    /**
     * Number of loads started but not yet finished; atomic, so each increment or decrement hands
     * back the value it produced.
     */
    private val pendingCount = AtomicInteger(0)
    private val recordsLiveData by lazy { MutableLiveData<Resource<List<BoostRecordVo>>>() }

    // Every update of the quest data finishes one pending load.
    private val observer = Observer<Any> { refreshRemaining(it) }
    private val questsSource = RewardEventManager.exposedData
    /**
     * Seeded with the count at first access, which is 0 unless a load has already started.
     */
    private val remainingLiveData by lazy { MutableLiveData(pendingCount.get()) }

    init {
        questsSource.observeForever(observer)
    }

    val remainingCount: LiveData<Int> get() = remainingLiveData

    val records: LiveData<Resource<List<BoostRecordVo>>> get() = recordsLiveData

    /**
     * Built fresh on each read, so callers may mutate the result. Setting firstDayOfWeek before
     * DAY_OF_WEEK makes the week run Monday to Sunday, giving midnight of this week's Monday.
     */
    val weekStart: Calendar
        get() = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }

    /**
     * Midnight of the Sunday that closes the same Monday-based week. On a Wednesday, for example,
     * this is the coming Sunday, not the one just passed.
     */
    val weekEnd: Calendar
        get() = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }

    val quests: LiveData<Resource<WeeklyBoostQuestListVo>>
        get() = questsSource

    fun enableBoost() {
        RewardEventManager.getRewardVideoEvents(true)
    }

    fun loadBoostRecords() {
        remainingLiveData.value = pendingCount.incrementAndGet()
        viewModelScope.launch(Dispatchers.Main) {
            val startTime = weekStart
            // Adding a day moves the bound to the following Monday 00:00, so records from all of
            // Sunday are included.
            val endTime = weekEnd.apply { add(Calendar.DAY_OF_MONTH, 1) }
            RewardEventManager.getBoostRecords(startTime, endTime, false).collect { result ->
                result.onSuccess {
                    recordsLiveData.postValue(Resource.Success(it))
                }
                result.onFailure {
                    // A failure without a throwable still becomes an Error, with a bare Exception
                    // as its cause.
                    recordsLiveData.postValue(Resource.Error(it ?: Exception()))
                }
            }
            // Runs only after the flow completes, so the count drops once for the whole records
            // load.
            remainingLiveData.value = pendingCount.decrementAndGet()
        }
    }

    // The pending count is decremented by the observer once the quest data arrives.
    fun loadQuests() {
        remainingLiveData.value = pendingCount.incrementAndGet()
        viewModelScope.launch(Dispatchers.Main) {
            RewardEventManager.loadWeeklyBoostQuests()
        }
    }

    fun refreshBoostConfig() {
        // Resolved from the application's DI container on each call rather than held as a field.
        val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()
        activityRouter.clearActivities()
    }

    /**
     * Returns a new LiveData on each call. Pairing the quest with its result lets the caller tell
     * which claim finished.
     */
    fun receiveAward(quest: WeeklyBoostQuestVo): LiveData<Pair<WeeklyBoostQuestVo, Resource<DrawAwardResp>>> {
        remainingLiveData.value = pendingCount.incrementAndGet()
        val receiveResult = MutableLiveData<Pair<WeeklyBoostQuestVo, Resource<DrawAwardResp>>>()
        viewModelScope.launch(Dispatchers.Main) {
            val req = DrawAwardReq(quest.activityId, quest.awardId)
            gameService.receiveReward(req, ActivityType.BoosterCalendar).collect { result ->
                result.onSuccess {
                    receiveResult.postValue(quest to Resource.Success(it))
                }
                result.onFailure {
                    receiveResult.postValue(quest to Resource.Error(it ?: Exception()))
                }
                // Decrements once for each emission of the claim flow.
                remainingLiveData.value = pendingCount.decrementAndGet()
            }
        }
        return receiveResult
    }

    /**
     * The guard keeps the count from going below zero when quest data changes without a matching
     * loadQuests call. For example, LiveData delivers an already-set value as soon as the observer
     * attaches.
     */
    private fun refreshRemaining(it: Any?) {
        if (pendingCount.get() > 0) {
            remainingLiveData.value = pendingCount.decrementAndGet()
        }
    }

    override fun onCleared() {
        super.onCleared()
        questsSource.removeObserver(observer)
    }
}
