/*
 * Passes every auth response to the wrapped downstream collector without change, suspending until
 * that collector's emit returns.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import kotlinx.coroutines.flow.FlowCollector

class BoosterAuthMappedFlowCollector(
    private val collector: FlowCollector<BoosterAuthResponseBean>,
    private val outer: BoosterAuthMappedFlow
): FlowCollector<BoosterAuthResponseBean> {
    override suspend fun emit(value: BoosterAuthResponseBean) {
        collector.emit(value)
    }
}
