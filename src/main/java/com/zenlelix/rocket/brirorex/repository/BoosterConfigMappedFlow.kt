/*
 * Turns a flow of config responses into a flow of their nullable config field.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoosterConfigMappedFlow(
    private val upstream: Flow<BoosterConfigResponse>,
): Flow<BoosterConfigBean?> {
    /**
     * Each collect call subscribes to the upstream anew and maps its values through
     * BoosterConfigMappedFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<BoosterConfigBean?>) {
        upstream.collect(BoosterConfigMappedFlowCollector(collector, this))
    }
}
