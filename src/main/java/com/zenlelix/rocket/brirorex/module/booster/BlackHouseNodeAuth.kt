/*
 * Emits one null bean, which AuthCollector reads as a missing black house auth result.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NodeAuthV2Bean?>.blackHouseNodeAuth() {
    emit(null)
}
