/*
 * Merges the given flows with combine: once each has emitted, every new emission from any of them
 * yields a new list joining the games of all latest values in the order the flows were passed.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * 将多个流合并，汇总每个结果中的GameOperator列表
 */
internal class GameOperatorFlow(private vararg val flows: Flow<GameOperatorData?>) : Flow<ArrayList<GameOperator>> {

    override suspend fun collect(collector: FlowCollector<ArrayList<GameOperator>>) {
        combine(*flows) {
            val result = ArrayList<GameOperator>()
            // Null values and null games lists are skipped instead of failing.
            it.forEach {
                it?.games?.let { list ->
                    result += list
                }
            }
            result
        }.collect(collector)
    }

}
