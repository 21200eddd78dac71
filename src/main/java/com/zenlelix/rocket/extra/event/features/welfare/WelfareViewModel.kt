/*
 * Backs a welfare screen with three LiveData streams: welfare info loaded from EventRepo, weekly
 * boost quests mirrored from RewardEventManager, and the result of drawing an award. The two main
 * streams are lazy, so the first read of welfareInfoLiveData starts a load, and the first read of
 * awardLiveData subscribes to RewardEventManager and asks it to reload. Each launched job is
 * guarded so a second call while one is active is dropped. Drawing an award depends on quest data
 * already held in awardLiveData, and each draw result triggers a quest reload.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareInfo
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.boost.repository.EventRepo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel() {

    private var refreshWelfareJob: Job? = null
    private var firstWeeklyAwardJob: Job? = null

    /**
     * The MutableLiveData is created only when welfareInfoState is first read.
     */
    private val welfareInfoBacking = lazy {
        MutableLiveData<Resource<WelfareInfo>>()
    }

    private val welfareInfoState
        get() = welfareInfoBacking.value

    val welfareInfoLiveData: LiveData<Resource<WelfareInfo>> by lazy {
        welfareInfoState.apply {
            loadWelfareInfo()
        }
    }


    private val awardBacking = lazy {
        // Starts as Loading with no data, so observers see a loading state before the first quest
        // result.
        MutableLiveData<Resource<WeeklyBoostQuestListVo>>(Resource.Loading(null))
    }

    private val awardState
        get() = awardBacking.value

    /**
     * On success with null data the current value is kept; on error the error replaces it.
     */
    private val storeObserver = Observer<Resource<WeeklyBoostQuestListVo>> { result ->
        result.onSuccess {
            awardState.value = Resource.Success(it ?: return@onSuccess)
        }

        result.onError { e, _ ->
            awardState.value = Resource.Error(e)
        }
    }

    val awardLiveData: LiveData<Resource<WeeklyBoostQuestListVo>> by lazy {
        awardState.also {
            // observeForever has no lifecycle owner, which is why onCleared removes storeObserver.
            RewardEventManager.exposedData.observeForever(storeObserver)
            refreshAwardData()
        }
    }

    val drawAwardLiveData = MutableLiveData<Resource<DrawAwardResp>>()

    /**
     * Does nothing if a draw is already running, or if there is no quest data or no quest whose
     * status is AwardDrawStatusNot; only the first such quest is drawn.
     */
    fun getFirstWeeklyQuestAward() {
        if (firstWeeklyAwardJob?.isActive == true) {
            return
        }
        firstWeeklyAwardJob = viewModelScope.launch {
            awardLiveData.value
                ?.data
                ?.quests
                ?.firstOrNull { it.status == AwardDrawStatus.AwardDrawStatusNot }
                ?.let {
                    EventRepo.INSTANCE
                        .drawAward(it.activityId, it.awardId, ActivityType.BoosterCalendar)
                }
                ?.collect {
                    drawAwardLiveData.value = it
                    // Reloads the quests after each draw result, so the drawn quest's status can
                    // update through storeObserver.
                    refreshAwardData()
                }
        }
    }

    var lastRefreshTime = 0L

    fun loadWelfareInfo() {
        // A load already in progress makes repeated calls no-ops.
        if (true == refreshWelfareJob?.isActive) {
            return
        }
        refreshWelfareJob = viewModelScope.launch {
            // The previous data is kept inside Loading, so the screen can keep showing it during a
            // refresh.
            welfareInfoState.value = Resource.Loading(welfareInfoState.value?.data)
            val repo = EventRepo.INSTANCE
            repo.loadWelfareInfo().onEach { t ->
                welfareInfoState.value = t
                if (t is Resource.Success<*>) {
                    // Only successful results update lastRefreshTime; loading and error states
                    // leave it unchanged.
                    lastRefreshTime = System.currentTimeMillis()
                }
            }.collect()
        }
    }

    fun refreshAwardData() {
        RewardEventManager.loadWeeklyBoostQuests()
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, RewardEventManager would keep calling storeObserver and holding this
        // ViewModel after it is cleared.
        RewardEventManager.exposedData.removeObserver(storeObserver)
    }
}
