/*
 * Collector that accepts any ApiResult and discards it, so a flow can be collected only for its
 * side effects.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class IgnoreResponseCollector : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {}

}
