package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the report results and discards them.
 */
internal class ReportCollector : FlowCollector<Unit> {
    /**
     * Does nothing, so collecting with this only runs upstream for its side effects.
     */
    public override suspend fun emit(value: Unit) {
    }
}
