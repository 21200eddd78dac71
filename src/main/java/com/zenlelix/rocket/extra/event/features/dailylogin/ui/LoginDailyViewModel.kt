/*
 * Loads the total-login activity through ActivityRepository and claims its awards, reporting each
 * outcome back to a LoginDailyActivity held by a weak reference. fetchActivityReward starts two
 * coroutines on the main dispatcher: one collects the fetch result, and one waits five seconds to
 * warn about a slow load. A successful fetch with data cancels the warning. receiveReward sends a
 * draw request and marks the claimed award as drawn before it notifies the activity.
 */
package com.zenlelix.rocket.extra.event.features.dailylogin.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.game.activity.ActivityRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginDailyViewModel : ViewModel() {
    private var activityData: ActivityData? = null

    private val repository = ActivityRepository()

    /**
     * Held weakly, so every callback is silently skipped when this is unset or the activity has
     * been collected.
     */
    var activityRef: WeakReference<LoginDailyActivity>? = null
    private var fetchJob: Job? = null
    private var refreshJob: Job? = null

    fun fetchActivityReward() {
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            repository.fetchActivities(ActivityType.TotalLogin).collect { result ->
                result.onSuccess { activityData ->
                    launch {
                        // Only the first activity in the list is kept, so an empty list leaves
                        // activityData null and the check below reports it as a load failure.
                        this@LoginDailyViewModel.activityData = activityData.list.firstOrNull()
                        this@LoginDailyViewModel.activityData?.run {
                            activityRef?.get()?.injectData(this)
                            // Once data has arrived, cancelling here stops the five-second timeout
                            // notice from firing.
                            refreshJob?.cancel()
                        }

                        if (this@LoginDailyViewModel.activityData == null) {
                            activityRef?.get()?.onActivityLoadFailed()
                        }
                    }
                }
                result.onFailure {
                    activityRef?.get()?.onActivityLoadFailed()
                }
            }
        }
        // Tells the activity when loading is still running after five seconds
        refreshJob = viewModelScope.launch(Dispatchers.Main) {
            delay(5000)
            // The notice fires only while the fetch coroutine is still collecting, so a fetch that
            // has already finished shows nothing.
            if (fetchJob?.isActive == true) {
                activityRef?.get()?.updateTimeoutClose()
            }
        }
    }

    fun receiveReward(activityData: ActivityData, award: ActivityAward) {
        viewModelScope.launch(Dispatchers.Main) {
            val req = DrawAwardReq(
                activityId = activityData.id ?: 0,
                awardId = award.id ?: 0
            )

            repository.receiveReward(req, ActivityType.TotalLogin).collect { result ->
                result.onSuccess {
                    activityData.awardList.find { item ->
                        item.id == award.id
                    }?.apply {
                        // Changes the passed-in ActivityData in place, so the object handed to
                        // onRewardClaimed already shows the award as drawn, stored as the enum's
                        // ordinal.
                        status = AwardDrawStatus.AwardDrawStatusYes.ordinal
                    }
                    activityRef?.get()?.onRewardClaimed(activityData, award)
                }
                result.onFailure {
                    activityRef?.get()?.onRewardFailed(it, activityData)
                }
            }
        }
    }
}
