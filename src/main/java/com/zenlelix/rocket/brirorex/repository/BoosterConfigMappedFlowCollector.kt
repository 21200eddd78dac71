/*
 * Logs each config response as JSON and then emits its config field downstream, so downstream
 * collectors must accept null.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigResponse
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.flow.FlowCollector

class BoosterConfigMappedFlowCollector(
    private val collector: FlowCollector<BoosterConfigBean?>,
    private val outer: BoosterConfigMappedFlow
): FlowCollector<BoosterConfigResponse?> {
    override suspend fun emit(value: BoosterConfigResponse?) {
        BoosterLogger.i("boosterStart startBean=${GsonUtils.toJson(value)}")
        // A null response and a response whose config is null both reach the collector as null.
        collector.emit(value?.config)
    }
}
