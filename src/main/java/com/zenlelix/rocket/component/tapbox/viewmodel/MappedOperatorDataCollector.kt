/*
 * Flattens a stream of inner GameOperatorData flows into lists. Each inner flow is fully drained
 * into a buffer, and that buffer is then emitted downstream as one list.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList

internal class MappedOperatorDataCollector(
    private val collector: FlowCollector<List<GameOperatorData>>,
) : FlowCollector<Flow<GameOperatorData>> {

    /**
     * The call suspends until the inner flow completes. An inner flow that never completes blocks
     * every later emission.
     */
    override suspend fun emit(value: Flow<GameOperatorData>) {
        // Gather the inner flow into a list before passing it on
        val data = value.toList(mutableListOf())
        // Emits a fresh read-only copy, so the downstream collector never shares the mutable
        // buffer.
        collector.emit(data.toList())
    }

}
