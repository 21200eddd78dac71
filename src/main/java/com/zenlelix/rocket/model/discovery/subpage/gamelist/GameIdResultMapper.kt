/*
 * Maps a game-ID result to a flow of wrapped game pages: failures go through GameIdResultEmitter,
 * while successes load topic ads and then fetch game details for the IDs.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.bean.ad.paging.WrapGameBeanPage
import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GameIdResultMapper(
    private val model: GameListViewModel,
) {
    suspend fun map(result: Result2<GameIDResult>): Flow<Result2<WrapGameBeanPage>> = when (result) {
        is Result2.Failed -> flow(
            GameIdResultEmitter(
                result = result,
            )
        )
        is Result2.Success -> {
            // A null ID list becomes empty, which makes total 0.
            val gameIds = result.value.pages ?: mutableListOf()
            val topics = result.value.adTags
            val total = gameIds.size
            // Topic ads are loaded before the game details are requested
            model.accessLoadTopicAD(topics = topics, total = total)
            // The page starts with null pages and the server's total, which can differ from the
            // local ID count.
            GameBeanWrapFlow(
                upstream = model.accessGameDataServerV2().gameRepository().getGameList(
                    gameIds = gameIds,
                ),
                page = WrapGameBeanPage(
                    pages = null,
                    total = result.value.total,
                ),
                model = model,
            )
        }
    }
}
