/*
 * Forwards each claim result to the award live data, paired with the award item it was claimed
 * for, so observers can tell which award the result concerns.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide

import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import kotlinx.coroutines.flow.FlowCollector

class AwardResultCollector(
    private val model: GetAwardViewModel,
    private val awardVO: AvailableAwardVO,
) : FlowCollector<Result2<DrawAwardResp>> {
    override suspend fun emit(state: Result2<DrawAwardResp>) {
        model.awardLiveData.value = awardVO to state
    }
}
