/*
 * Wraps a game-list flow so that each result, success or failure, passes through the owner's
 * sortGameBeanResult with the fixed id list before it reaches the collector. Every collect call
 * starts a new collection of the source.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 上游每个结果经 [GameDataCoreServer.sortGameBeanResult] 处理后再下发。 */
internal class MappedGameFlow(
    private val source: Flow<Result2<List<GameBean>>>,
    private val owner: GameDataCoreServer,
    private val list: List<Long>
) : Flow<Result2<List<GameBean>>> {

    override suspend fun collect(collector: FlowCollector<Result2<List<GameBean>>>) {
        source.collect(MappedGameCollector(collector, owner, list))
    }

    private class MappedGameCollector(
        private val collector: FlowCollector<Result2<List<GameBean>>>,
        private val owner: GameDataCoreServer,
        private val list: List<Long>
    ) : FlowCollector<Result2<List<GameBean>>> {

        override suspend fun emit(value: Result2<List<GameBean>>) {
            // Sorting happens per emission, in upstream order, with no buffering.
            collector.emit(owner.sortGameBeanResult(value, list))
        }
    }
}
