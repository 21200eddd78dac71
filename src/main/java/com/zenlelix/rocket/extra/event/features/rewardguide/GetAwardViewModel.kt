/*
 * Claims one award by sending its activity and award ids to the activity repository as a normal
 * activity, and publishes each result together with the award item through a live data.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import com.zenlelix.rocket.game.activity.ActivityRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GetAwardViewModel : ViewModel() {
    val awardLiveData = MutableLiveData<Pair<AvailableAwardVO, Result2<DrawAwardResp>>>()
    /**
     * Created on the first claim, then reused.
     */
    private val gameService by lazy { ActivityRepository() }
    private lateinit var receiveJob: Job

    fun getAward(awardVO: AvailableAwardVO) {
        // While a claim is still running, further calls return without sending, so a second tap
        // does not send a duplicate request.
        if (::receiveJob.isInitialized && receiveJob.isActive) {
            return
        }

        receiveJob = viewModelScope.launch {
            gameService.receiveReward(
                DrawAwardReq(
                    activityId = awardVO.activityId,
                    awardId = awardVO.awardId
                ),
                ActivityType.Normal
            ).collect(AwardResultCollector(this@GetAwardViewModel, awardVO))
        }
    }
}
