/*
 * Emits a single successful GameIDResult holding the game IDs already present in the view model's
 * wrapGameList.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

class TopicListFlowProducer(
    private val model: GameListViewModel,
) {

    suspend fun produce(collector: FlowCollector<Result2<GameIDResult>>) {
        // Entries without a gameBean or gameId are skipped, and a null list gives an empty result
        // with total 0.
        val ids = model.wrapGameList?.mapNotNull { it.gameBean?.gameId }.orEmpty()
        collector.emit(
            Result2.Success(
                value = GameIDResult(
                    pages = ids,
                    total = ids.size.toLong(),
                ),
            )
        )
    }

}
