/*
 * Suspending extension on any FlowCollector that emits nothing and returns at once.
 */
package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.addGameTimeNoOp() { // 不做任何处理。

}
