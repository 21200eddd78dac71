/*
 * For each upstream response, logs it as JSON and then emits its config field downstream, once per
 * value.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigResponse
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取加速配置
 *
 */
internal class BoosterConfigInlinedMapCollector(
    private val downstream: FlowCollector<BoosterConfigBean?>,
    private val parent: BoosterConfigInlinedMap
) : FlowCollector<BoosterConfigResponse?> {
    public override suspend fun emit(value: BoosterConfigResponse?) {
        val response = value
        // The log runs before the emit, so the response is recorded even when a downstream
        // collector throws.
        BoosterLogger.i("boosterStart startBean=${GsonUtils.toJson(response)}")
        // A null response, or one whose config is null, reaches downstream as null rather than
        // being skipped.
        downstream.emit(response?.config)
    }
}
