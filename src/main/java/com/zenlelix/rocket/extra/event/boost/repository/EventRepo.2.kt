/*
 * Wraps a lazily created remote data source for activity calls and turns each Result2 into a
 * Resource. One-shot calls return cold flows that repeat the request on every collection, while
 * per-type activity lists and reward video events live in hot StateFlows held by the singleton and
 * refreshed on a main-thread scope. After a reward video reward is received successfully, the
 * reward video events are reloaded.
 */
package com.zenlelix.rocket.extra.event.boost.repository

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoDrawAwardPack
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.share.data.store.EventRemoteDS
import com.zenlelix.rocket.extra.event.share.data.bean.ActivityBrief
import com.zenlelix.rocket.extra.event.share.data.bean.AdSetting
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EventRepo private constructor() {

    companion object {
        val INSTANCE: EventRepo by lazy { EventRepo() }
    }

    /**
     * The remote data source is built on first use of service, not when the singleton is created.
     */
    private val lazyService = lazy { EventRemoteDS() }

    private val service: EventRemoteDS
        get() = lazyService.value

    /**
     * Holds one state per activity type for the singleton's lifetime. It is a plain HashMap, so
     * calls that touch it should stay on one thread.
     */
    private val typeStates: HashMap<ActivityType, MutableStateFlow<Resource<ActivityList>>> = HashMap()

    /**
     * SupervisorJob keeps one failed load from cancelling the scope and the other loads.
     * Main.immediate runs the launched code right away when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Keeps the last job launched for each key, so a forced reload does not start a second request
     * while one is still active.
     */
    private val loadJobs = ConcurrentHashMap<String, Job>()

    /**
     * Starting as an error with no data lets the first loadRewardVideoEvents call pass its guard
     * and fetch.
     */
    private val rewardVideoEventsState = MutableStateFlow<Resource<List<RewardVideoEvent>>>(Resource.Error(null))

    fun drawAward(activityId: Long, awardId: Long, type: ActivityType): Flow<Resource<DrawAwardResp>> = flow {
        val res = service.drawAward(activityId, awardId, type)
        when (res) {
            is Result2.Success -> {
                emit(Resource.Success(res.value))
            }
            is Result2.Failed -> {
                emit(Resource.Error(res.throwable, null))
            }
        }
    }

    /**
     * Unlike drawAward and loadWelfareInfo, this flow emits Loading before the request.
     */
    fun getAdSetting(): Flow<Resource<AdSetting>> = flow {
        emit(Resource.Loading(null))
        val result = service.getAdSetting()
        if (result is Result2.Success) {
            emit(Resource.Success(result.value))
        } else if (result is Result2.Failed) {
            emit(Resource.Error(result.throwable, null))
        }
    }

    fun loadEventBrief(): Flow<Resource<List<ActivityBrief>>> = flow {
        emit(Resource.Loading(null))
        val result = service.getEventBriefList()
        when (result) {
            is Result2.Success -> {
                emit(Resource.Success(result.value.list))
            }
            is Result2.Failed -> {
                emit(Resource.Error(result.throwable, null))
            }
        }
    }

    /**
     * Without force, this returns the cached state, or a new one that stays Loading until some
     * forced call. With force, a request is launched unless one for the same type is still active.
     */
    fun loadEventByType(type: ActivityType, force: Boolean): StateFlow<Resource<ActivityList>> {
        val state = typeStates.getOrPut(type) { MutableStateFlow(Resource.Loading(null)) }
        if (!force) {
            return state
        }

        val key = "loadEventByType-$type"
        val job = loadJobs[key]
        if (job == null || !job.isActive) {
            loadJobs[key] = scope.launch {
                val res = service.getEventByType(type)
                when (res) {
                    is Result2.Success -> {
                        state.value = Resource.Success(res.value)
                    }
                    is Result2.Failed -> {
                        state.value = Resource.Error(res.throwable)
                    }
                }
            }
        }
        return state
    }

    fun loadRewardVideoEvents(force: Boolean): StateFlow<Resource<List<RewardVideoEvent>>> {
        val old = rewardVideoEventsState.value
        // Skips the load while one is running. Otherwise it loads when there is no data or when
        // force is set. Example: a Success holding a list with force false starts no request.
        if (old !is Resource.Loading && (old.data == null || force)) {
            // Loading carries the previous data, so observers can keep showing the old list during
            // the refresh.
            rewardVideoEventsState.value = Resource.Loading(old.data)
            scope.launch {
                val res = service.loadRewardVideoEvents()
                when (res) {
                    is Result2.Success -> {
                        rewardVideoEventsState.value = Resource.Success(res.value.ads)
                    }
                    is Result2.Failed -> {
                        // On failure the data from before this load is kept in the error.
                        rewardVideoEventsState.value = Resource.Error(res.throwable, old.data)
                    }
                }
            }
        }
        return rewardVideoEventsState
    }

    fun loadWelfareInfo(): Flow<Resource<WelfareInfo>> {
        return flow {
            val res = service.getWelfareInfo()
            when (res) {
                is Result2.Success -> {
                    emit(Resource.Success(res.value))
                }
                is Result2.Failed -> {
                    emit(Resource.Error(res.throwable, null))
                }
            }
        }
    }

    fun receiveRewardVideoEventReward(): Flow<Resource<List<RewardVideoDrawAwardPack>>> {
        val source = flow<Resource<List<RewardVideoDrawAwardPack>>> {
            val res = service.receiveRewardVideoEventReward()
            when (res) {
                is Result2.Success -> {
                    emit(Resource.Success(res.value.list))
                }
                is Result2.Failed -> {
                    emit(Resource.Error(res.throwable, null))
                }
            }
        }
        // Refresh the reward video events once a reward has been received
        return source.onEach {
            // Only a successful receive triggers the forced reload. Errors pass downstream
            // unchanged.
            if (it is Resource.Success) {
                loadRewardVideoEvents(true)
            }
        }
    }
}
