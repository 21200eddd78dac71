/*
 * Maps each GameOperatorData to its games list and forwards that list to the wrapped collector,
 * one list per upstream item.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.FlowCollector

internal class OperatorListCollector(
    private val collector: FlowCollector<List<GameOperator>>,
) : FlowCollector<GameOperatorData> {

    override suspend fun emit(value: GameOperatorData) {
        // An empty games list is forwarded as is, not dropped.
        collector.emit(value.games)
    }

}
