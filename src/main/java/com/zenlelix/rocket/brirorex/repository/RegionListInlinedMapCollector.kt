/*
 * Emits each router response's route list downstream, once per upstream value.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.repository.api.RoutersResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Booster 区域列表，无线路时返回空列表
 *
 */
internal class RegionListInlinedMapCollector(
    private val downstream: FlowCollector<List<BoosterNodeBean>>,
    private val parent: RegionListInlinedMap
) : FlowCollector<RoutersResponse?> {
    public override suspend fun emit(value: RoutersResponse?) {
        // When value?.route is null, emptyList() is sent instead, so downstream always gets a
        // non-null list, though it may be empty.
        downstream.emit(value?.route ?: emptyList())
    }
}
