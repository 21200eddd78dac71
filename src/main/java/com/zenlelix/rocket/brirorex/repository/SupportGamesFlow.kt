/*
 * Filters each upstream game list to the games with at least one channel package in the given
 * packages, keeping their order and emitting one list per upstream list.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SupportGamesFlow (private val upstream: Flow<List<BoosterGameBean>>, private val packages: List<String>) : Flow<List<BoosterGameBean>> {
    override suspend fun collect(collector: FlowCollector<List<BoosterGameBean>>) {
        upstream.collect { games ->
            val result = mutableListOf<BoosterGameBean>()
            for (game in games) {
                for (p in game.channelPackages) {
                    // The contains check adds a game only once; for example, a game with two
                    // supported packages appears once, not twice.
                    if (p in packages && !result.contains(game)) {
                        result.add(game)
                    }
                }
            }
            collector.emit(result)
        }
    }
}
