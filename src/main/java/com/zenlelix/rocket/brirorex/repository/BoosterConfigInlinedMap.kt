/*
 * Turns a flow of nullable config responses into a flow of nullable config beans. Collecting it
 * collects the upstream through BoosterConfigInlinedMapCollector, which pulls out each response's
 * config.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取加速配置
 *
 */
internal class BoosterConfigInlinedMap(
    private val upstream: Flow<BoosterConfigResponse?>
) : Flow<BoosterConfigBean?> {
    public override suspend fun collect(collector: FlowCollector<BoosterConfigBean?>) {
        upstream.collect(BoosterConfigInlinedMapCollector(collector, this))
    }
}
