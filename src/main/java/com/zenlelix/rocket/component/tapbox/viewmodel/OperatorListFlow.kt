/*
 * Flow adapter that turns a GameOperatorData flow into a flow of GameOperator lists by collecting
 * through OperatorListCollector. Output order and count match the upstream flow.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OperatorListFlow(
    private val flow: Flow<GameOperatorData>,
) : Flow<List<GameOperator>> {

    override suspend fun collect(collector: FlowCollector<List<GameOperator>>) {
        // Nothing is cached, so each collection re-runs the upstream flow from the start.
        flow.collect(OperatorListCollector(collector))
    }

}
