/*
 * Sets the award live data to each emitted resource, with its brief list mapped to award items.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide

import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.map
import com.zenlelix.rocket.extra.event.share.data.bean.ActivityBrief
import kotlinx.coroutines.flow.FlowCollector

class AwardListCollector(
    private val model: AvailableAwardsViewModel
) : FlowCollector<Resource<List<ActivityBrief>>> {
    override suspend fun emit(state: Resource<List<ActivityBrief>>) {
        // Setting value rather than posting it needs the main thread, which viewModelScope's
        // dispatcher gives.
        model.awardsLiveData.value = state.map(AwardItemMapper)
    }
}
