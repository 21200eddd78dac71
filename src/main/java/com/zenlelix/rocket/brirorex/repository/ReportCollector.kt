/*
 * Acts as an end collector that accepts Unit values and discards them.
 */
package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.FlowCollector

class ReportCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Emitted values are ignored.
    }
}
