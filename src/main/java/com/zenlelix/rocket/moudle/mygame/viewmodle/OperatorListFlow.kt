/*
 * Merges several nullable operator-data flows into one flow of flat operator lists. Once every
 * source has emitted, each new value from any source yields a fresh list of all the latest games
 * in array order, and null data or null games add nothing.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class OperatorListFlow(private val flows: Array<Flow<GameOperatorData?>>): Flow<ArrayList<GameOperator>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<GameOperator>>) {
        combine(*flows) { datas ->
            return@combine arrayListOf<GameOperator>().apply {
                datas.forEach {
                    it?.let {
                        this.addAll(it.games ?: arrayListOf())
                    }
                }
            }
        }.collect(collector)
    }
}
