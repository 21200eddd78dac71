/*
 * Passes the flow of award-pack results through p with a ResultFlowCollector, then hands the
 * result to a success handler and an error handler, both tied to the activity.
 */
package com.zenlelix.rocket.extra.event

import apiresult.ApiResult
import apiresult.onError
import apiresult.onSuccess
import com.zenlelix.rocket.extra.event.share.data.bean.RewardVideoDrawAwardPack
import kotlinx.coroutines.flow.p
import kotlinx.coroutines.flow.x_2

suspend fun showResult(
    activity: RewardVideoDelegateActivity,
    flow: x_2<ApiResult<List<RewardVideoDrawAwardPack>>>,
) {
    flow.p(ResultFlowCollector())
        .onSuccess(ResultSuccessHandler(activity))
        .onError(ResultErrorHandler(activity))
}
