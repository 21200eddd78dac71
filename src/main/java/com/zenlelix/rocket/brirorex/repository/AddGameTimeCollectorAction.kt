package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes any collector and emits nothing, so collection ends at once.
 */
internal class AddGameTimeCollectorAction : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        // Nothing to do; the block only completes.
    }
}
