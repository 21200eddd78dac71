/*
 * Wraps an upstream flow of auth responses and re-emits each value unchanged, subscribing to the
 * upstream again on every collect call.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoosterAuthMappedFlow(
    private val upstream: Flow<BoosterAuthResponseBean>,
): Flow<BoosterAuthResponseBean> {
    override suspend fun collect(collector: FlowCollector<BoosterAuthResponseBean>) {
        // Each value passes through BoosterAuthMappedFlowCollector, which forwards it downstream.
        upstream.collect(BoosterAuthMappedFlowCollector(collector, this))
    }
}
