/*
 * Flow adapter that wraps a flow of inner flows and hands each upstream emission to
 * MappedOperatorDataCollector. Collectors therefore receive one complete list per inner flow.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedOperatorDataFlow(
    private val flow: Flow<Flow<GameOperatorData>>,
) : Flow<List<GameOperatorData>> {

    override suspend fun collect(collector: FlowCollector<List<GameOperatorData>>) {
        // Collection stays lazy: the upstream flow runs only when this flow is collected, and it
        // runs again on every collection.
        flow.collect(MappedOperatorDataCollector(collector))
    }

}
