/*
 * Wraps a flow of auth responses so that collecting it collects the upstream through
 * BoosterAuthInlinedMapCollector, which forwards each value unchanged. Nothing upstream runs until
 * collect is called.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Boost 鉴权
 *
 */
internal class BoosterAuthInlinedMap(
    private val upstream: Flow<BoosterAuthResponseBean>
) : Flow<BoosterAuthResponseBean> {
    public override suspend fun collect(collector: FlowCollector<BoosterAuthResponseBean>) {
        upstream.collect(BoosterAuthInlinedMapCollector(collector, this))
    }
}
