package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Has the shape of a catch action; emits nothing and never rethrows.
 */
internal class ReportErrorAction : suspend (FlowCollector<in Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<in Unit>, cause: Throwable) {
        // The error is swallowed without further handling.
    }
}
