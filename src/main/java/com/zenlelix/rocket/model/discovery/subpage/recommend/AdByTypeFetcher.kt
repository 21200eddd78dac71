/*
 * Merges ads into one recommend item. invoke picks an ad slot from the item's contentType and
 * emits items of other types unchanged. For the other two types it fetches ads through the view
 * model's tapAdServer, splices them into the item's game list, and emits an updated copy for each
 * ad map the request yields.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class AdByTypeFetcher(
    private val recommendItemBean: RecommendItemBean,
    private val viewModel: RecommendViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<RecommendItemBean>) {
        // contentType is matched against enum ordinals, and 0L means the type has no ad slot.
        val adId = when(recommendItemBean.contentType) {
            RecommendItemType.BANNER.ordinal -> {
                AdSlot.RECOMMEND_CONTENT_CAROUSEL_BANNER.id
            }
            RecommendItemType.CONTENT_BIG.ordinal -> {
                AdSlot.RECOMMEND_CONTENT_BIG.id
            }
            else -> {
                0L
            }
        }
        val requestId = UUID.randomUUID().toString()
        if (adId == 0L) {
            collector.emit(recommendItemBean)
            return
        }
        // The request id is shared with every placeholder built below, and gameNumber is given the
        // item's game count.
        viewModel.tapAdServer.getWrapADGameList(
            0,
            adSlotId = adId,
            gameTags = recommendItemBean.gameList.adTags,
            requestId = requestId,
            gameNumber = recommendItemBean.gameList.gameIds.size
        ).collect(object : FlowCollector<HashMap<Int, WrapGameBean>> {
            override suspend fun emit(value: HashMap<Int, WrapGameBean>) {
                val gameList = mutableListOf<WrapGameBean>()
                for (gameId in recommendItemBean.gameList.gameIds.toList()) {
                    gameList.add(
                        WrapGameBean(
                            gameBean = GameBean(gameId = gameId),
                            requestId = requestId,
                            spaceId = adId
                        )
                    )
                }
                // Each key is an insertion index into the growing list. For example, ids [1,2,3]
                // with {1: ad for game 3} become [1, ad 3, 2, 3].
                for (entry in value.entries) {
                    gameList.add(entry.key, entry.value)
                }
                // Entries that share a game id with an ad are dropped when hasGame() is false for
                // them. In the example, if the placeholder for 3 fails it, the ids end as [1,3,2].
                val hasAdList = value.values.mapNotNull { it.gameBean?.gameId }
                gameList.removeAll {
                    hasAdList.contains(it.gameBean?.gameId) && !it.hasGame()
                }
                val gameIds = gameList.mapNotNull { it.gameBean?.gameId }
                collector.emit(
                    recommendItemBean.copy(
                        gameList = recommendItemBean.gameList.copy(
                            gameIds = gameIds,
                            total = gameIds.size
                        ),
                        wrapGameList = gameList
                    )
                )
            }
        })
    }
}
