/*
 * Maps a flow of router responses to a flow of node lists.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.repository.api.RoutersResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionListMappedFlow(
    private val upstream: Flow<RoutersResponse>,
): Flow<List<BoosterNodeBean>> {
    /**
     * Each collect starts the upstream afresh and feeds its values through
     * RegionListMappedFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<List<BoosterNodeBean>>) {
        upstream.collect(RegionListMappedFlowCollector(collector, this))
    }
}
