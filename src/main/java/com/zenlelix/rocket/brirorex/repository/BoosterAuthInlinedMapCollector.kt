/*
 * Passes every auth response that arrives from BoosterAuthInlinedMap's upstream straight to the
 * downstream collector, in arrival order, without filtering or changing it.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Boost 鉴权
 *
 */
internal class BoosterAuthInlinedMapCollector(
    private val downstream: FlowCollector<BoosterAuthResponseBean>,
    private val parent: BoosterAuthInlinedMap
) : FlowCollector<BoosterAuthResponseBean> {
    public override suspend fun emit(value: BoosterAuthResponseBean) {
        downstream.emit(value)
    }
}
