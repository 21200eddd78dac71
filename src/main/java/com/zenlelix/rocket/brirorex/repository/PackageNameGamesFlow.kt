/*
 * Filters each upstream game list to the games whose channel packages include the package name,
 * keeping their order and emitting one list per upstream list.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PackageNameGamesFlow (private val upstream: Flow<List<BoosterGameBean>>, private val packageName: String) : Flow<List<BoosterGameBean>> {
    override suspend fun collect(collector: FlowCollector<List<BoosterGameBean>>) {
        upstream.collect { games ->
            val result = mutableListOf<BoosterGameBean>()
            for (game in games) {
                if (packageName in game.channelPackages) {
                    result.add(game)
                }
            }
            // When no game matches, an empty list is still emitted rather than skipped.
            collector.emit(result)
        }
    }
}
