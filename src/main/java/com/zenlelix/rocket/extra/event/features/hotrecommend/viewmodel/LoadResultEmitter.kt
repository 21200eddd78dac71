/*
 * Collector that routes each load result to a handler: successes go to LoadSuccessHandler, which
 * counts the load, cancels the given scope and moves to the next game; failures go to
 * LoadErrorHandler.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LoadResultEmitter(
    private val model: HotRecommendViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Result2<List<WrapGameBean>>> {

    override suspend fun emit(value: Result2<List<WrapGameBean>>) {
        value.onSuccess(LoadSuccessHandler(model, scope))
        value.onFailure(LoadErrorHandler(model))
    }

}
