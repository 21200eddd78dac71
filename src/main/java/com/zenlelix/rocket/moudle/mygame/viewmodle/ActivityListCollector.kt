/*
 * Collects activity-list resources from a flow and writes the payload that onSuccess hands over
 * into the view model's _activityList state.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import kotlinx.coroutines.flow.FlowCollector

class ActivityListCollector(private val model: MyGameViewModel) : FlowCollector<Resource<ActivityList>> {

    override suspend fun emit(value: Resource<ActivityList>) {
        value.onSuccess {
            model._activityList.value = it
        }
    }
}
