/*
 * Maps a flow of nullable router responses to a flow of node lists. Collecting it routes each
 * upstream value through RegionListInlinedMapCollector, so downstream never receives null.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.repository.api.RoutersResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Booster 区域列表
 *
 */
internal class RegionListInlinedMap(
    private val upstream: Flow<RoutersResponse?>
) : Flow<List<BoosterNodeBean>> {
    public override suspend fun collect(collector: FlowCollector<List<BoosterNodeBean>>) {
        upstream.collect(RegionListInlinedMapCollector(collector, this))
    }
}
