/*
 * Takes the route list from each router response before passing it downstream.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import com.zenlelix.rocket.brirorex.repository.api.RoutersResponse
import kotlinx.coroutines.flow.FlowCollector

class RegionListMappedFlowCollector(
    private val collector: FlowCollector<List<BoosterNodeBean>>,
    private val outer: RegionListMappedFlow
): FlowCollector<RoutersResponse?> {
    override suspend fun emit(value: RoutersResponse?) {
        // A null response and a null route both become an empty list, so downstream never receives
        // null.
        collector.emit(value?.route ?: emptyList())
    }
}
