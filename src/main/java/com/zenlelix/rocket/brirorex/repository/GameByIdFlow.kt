/*
 * Maps each upstream game list to the game with the requested id, or to null when none matches, so
 * every upstream list yields exactly one emission.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GameByIdFlow (private val upstream: Flow<List<BoosterGameBean>>, private val id: Long) : Flow<BoosterGameBean?> {
    override suspend fun collect(collector: FlowCollector<BoosterGameBean?>) {
        upstream.collect {
            var bean: BoosterGameBean? = null
            for (game in it) {
                if (game.gameId == id) {
                    bean = game
                    // Stops at the first match, so with duplicate ids the earliest game in the
                    // list wins.
                    break
                }
            }
            collector.emit(bean)
        }
    }
}
