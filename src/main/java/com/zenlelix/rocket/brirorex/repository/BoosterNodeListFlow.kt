/*
 * Forwards every list from the upstream flow of booster nodes to the collector unchanged, so
 * downstream sees exactly the upstream emissions in the same order.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BoosterNodeListFlow (private val upstream: Flow<List<BoosterNodeV2Bean>>): Flow<List<BoosterNodeV2Bean>> {
    override suspend fun collect(collector: FlowCollector<List<BoosterNodeV2Bean>>) {
        upstream.collect {
            collector.emit(it)
        }
    }
}
