/*
 * Wraps a game-list flow so that each success first triggers a suspending fetch of the region
 * games it references. The results of that fetch are discarded, and then the original value is
 * forwarded. Failures are forwarded at once.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 若成功结果中的游戏带有 region，先按这些 region 的游戏 ID 拉取一次游戏列表，
 * 丢弃其结果，再把原结果透传给下游。
 */
internal class RegionFilterFlow(
    private val source: Flow<Result2<List<GameBean>>>,
    private val owner: GameDataCoreServer
) : Flow<Result2<List<GameBean>>> {

    override suspend fun collect(collector: FlowCollector<Result2<List<GameBean>>>) {
        source.collect(RegionFilterCollector(collector, owner))
    }

    private class RegionFilterCollector(
        private val collector: FlowCollector<Result2<List<GameBean>>>,
        private val owner: GameDataCoreServer
    ) : FlowCollector<Result2<List<GameBean>>> {

        override suspend fun emit(value: Result2<List<GameBean>>) {
            if (value is Result2.Success) {
                // Region game ids are gathered from every game and de-duplicated with their order
                // kept; for example, regions with ids 5, 7, 5 give [5, 7].
                val regionIds = value.value
                    .flatMap { it.regions ?: emptyList() }
                    .map { it.gameId }
                    .toSet()
                    .toList()
                if (regionIds.isNotEmpty()) {
                    // Collected to completion here, so the downstream emit waits for it.
                    owner.fetchGameListAsync(regionIds).collect(NoOpCollector())
                }
            }
            collector.emit(value)
        }
    }
}
