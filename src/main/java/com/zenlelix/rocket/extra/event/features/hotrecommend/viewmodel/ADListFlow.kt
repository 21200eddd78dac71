/*
 * Wraps an upstream flow of ad-game maps so collectors receive sorted lists instead, with
 * ADListFlowCollector doing the conversion.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ADListFlow(
    private val upstream: Flow<Result2<HashMap<*, WrapGameBean>>>,
    private val model: HotRecommendViewModel
) : Flow<Result2<List<WrapGameBean>>> {

    override suspend fun collect(collector: FlowCollector<Result2<List<WrapGameBean>>>) {
        // Each collect re-collects upstream, so the collector's view-model side effects run again
        // per collection.
        upstream.collect(ADListFlowCollector(collector, model))
    }

}
