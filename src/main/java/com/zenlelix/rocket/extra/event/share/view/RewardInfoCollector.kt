/*
 * Flow collector that keeps the newest reward video event on a RewardInfoView and redraws it.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.FlowCollector

class RewardInfoCollector(private val view: RewardInfoView) : FlowCollector<Resource<List<RewardVideoEvent>>> {
    override suspend fun emit(value: Resource<List<RewardVideoEvent>>) {
        if (value is Resource.Loading) {
            // ignore
        } else {
            // Non-loading emissions replace the event with the last list item, or null if the list
            // is empty or absent.
            view.videoEvent = value.data?.lastOrNull()
            view.refreshRewardState()
        }
    }
}
