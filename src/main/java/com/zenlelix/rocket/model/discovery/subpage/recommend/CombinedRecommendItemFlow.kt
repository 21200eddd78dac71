/*
 * Whenever any per-item flow emits, replaces the shared list's contents with each flow's latest
 * value, in flow order, then emits Unit.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemBean
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedRecommendItemFlow(
    private val flows: Array<Flow<RecommendItemBean>>,
    private val list: MutableList<RecommendItemBean>
) : Flow<Unit> {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // combine waits until every flow has emitted once, so the list is first rewritten only at
        // that point.
        combine(*flows) {
            list.clear()
            list.addAll(it)
            Unit
        }.collect(collector)
    }
}
