/*
 * Posts each emitted operator to GameOperatorRepo under the package that its game id maps to in
 * idBoostGameMap, skipping unmapped ids, then clears every mapped package that received nothing.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.moudle.mygame.boost.AssistantRepository as GameOperatorRepo
import kotlinx.coroutines.flow.FlowCollector

class BoostGameMapCollector(private val idBoostGameMap: HashMap<String, String>): FlowCollector<List<GameOperator>> {
    override suspend fun emit(value: List<GameOperator>) {
        value.forEach {
            idBoostGameMap[it.gameId]?.let { packageName ->
                GameOperatorRepo.postGameOperator(packageName, it)
            }
        }
        ((idBoostGameMap.values.toMutableSet()).apply {
            // E.g. map {1→a, 2→b} with operators for id 1 only: a is posted and b is cleared.
            this.removeAll(value.mapNotNull { idBoostGameMap[it.gameId] }.toSet())
        }).let {
            it.forEach {
                GameOperatorRepo.clearGameOperator(it)
            }
        }
    }
}
