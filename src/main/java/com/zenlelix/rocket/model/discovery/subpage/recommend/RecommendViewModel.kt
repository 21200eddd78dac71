/*
 * Drives a paged recommendation feed and splices a block of ad games into it. At each request
 * start a coroutine runs fetchTopicAD, which fills adGameList unless games are already pending or,
 * outside a refresh, an ad block is already listed; insertTopicAd later empties that buffer into a
 * new topic item when a page is delivered. Ads that arrive after a page is delivered wait in
 * adGameList for the next onDataLoaded. Each successful result also prefetches details for every
 * referenced game id, then stamps lastRefreshTime. Requests carry a seed that is renewed when
 * offset is "0" and reused for later pages.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.BannerItemBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendGameListBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemBean
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemListResult
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.util.UUID

class RecommendViewModel : PageModel<RecommendItemBean, RecommendItemListResult>() {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private val tapAdRepository: TapAdRepository by BaseApplication.instance.di.instance()

    private var seed: String? = null
    /**
     * Epoch milliseconds of the last successful result whose game details were fetched; 0 until
     * then.
     */
    var lastRefreshTime = 0L

    var shownLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
        private set

    /**
     * Buffer shared by fetchTopicAD, which fills it, and insertTopicAd, which drains it; when it
     * is non-empty, an ad block is pending.
     */
    internal val adGameList: MutableList<WrapGameBean> = mutableListOf()

    private suspend fun fetchTopicAD() {
        if (adGameList.isNotEmpty()) return
        // An inserted ad block goes after the first topic item, so it becomes the topic at index
        // 1; a game there means ads are already listed.
        val insertedAdGame = list.value?.filter { it.type == RecommendItemType.TOPIC.ordinal }?.getOrNull(1)?.wrapGameList?.firstOrNull {
            it.hasGame
        }
        // A refresh replaces the list, so ads are fetched again even when a block is currently
        // shown.
        if (insertedAdGame != null && !refreshing) return
        // Every emission's games are appended.
        tapAdRepository.getWrapADGameList(spaceId = AdSlot.RECOMMEND_CONTENT_TOPIC.id)
            .collect { adGameList.addAll(it.values) }
    }

    override fun mapResultFlow(flow: Flow<Result2<RecommendItemListResult>>): Flow<Result2<RecommendItemListResult>> {
        super.mapResultFlow(flow)
        return flow.map { result ->
            if (result is Result2.Success) {
                result.value.pages.forEach { item -> loadItemFlow(item).collect() }
            }
            result
        }
            .onEach {
                if (it !is Result2.Success) return@onEach
                // Game ids of the game lists and banners of every item, without duplicates
                val gameIds = it.value.pages.flatMap { item ->
                    item.gameList.gameIds + item.bannerItem.map { banner -> banner.gameId }
                }
                // Duplicates are dropped before the request, for example list ids [1, 2] plus
                // banner id [2, 3] give [1, 2, 3]; the empty collect only drives the fetch.
                gameRepositories.getGameListRepo().getGameList(gameIds.toSet().toList())
                    .collect { }
                // Set only after the game list fetch has finished.
                lastRefreshTime = System.currentTimeMillis()
            }
    }

    private suspend fun loadItemFlow(item: RecommendItemBean): Flow<RecommendItemBean> {
        return flow {
            emit(item)
        }
    }

    override fun onDataLoaded(pageItems: List<RecommendItemBean>?) {
        // When the cast fails, super receives null and no ad is inserted.
        val collection = pageItems as? MutableList<RecommendItemBean>
        super.onDataLoaded(collection)
        if (collection != null) {
            insertTopicAd(collection)
        }
    }

    // Inserts the pending ad games as a list item right after the first topic item
    private fun insertTopicAd(collection: MutableList<RecommendItemBean>) {
        if (adGameList.isEmpty()) return
        // During a refresh the incoming page replaces the content, so it is checked instead of the
        // current list.
        val contentList = if (refreshing) collection else list.value
        val insertedAdGame = contentList?.filter { it.type == RecommendItemType.TOPIC.ordinal }?.getOrNull(1)?.wrapGameList?.firstOrNull {
            it.hasGame
        }
        if (insertedAdGame != null) return
        val reTopicData = collection.filter { it.type == RecommendItemType.TOPIC.ordinal }
        // The index is -1 when the page has no topic item, which ends the method.
        val index = collection.indexOf(reTopicData.getOrNull(0))
        if (index < 0) return
        // The banner image comes from the first ad's material, or an empty URL when any step is
        // missing.
        val adBean = adGameList.firstOrNull()?.tapAD
        val gameIds = adGameList.mapNotNull { it.gameBean?.gameId }
        // For example, topics at positions 2 and 5 put the ad item at 3, making it the second
        // topic that the checks look for.
        collection.add(index + 1, RecommendItemBean(
            title = ResourceUtils.getString(R.string.tap_booster_ad_game_list_titls),
            type = RecommendItemType.TOPIC.ordinal,
            bannerItem = listOf(BannerItemBean(
                url = adBean?.material?.getImageInfo()?.firstOrNull()?.getImageUrl() ?: ""
            )),
            gameList = RecommendGameListBean(
                gameIds = gameIds,
                total = gameIds.size
            ),
            wrapGameList = adGameList.toList()
        ))
        // Emptying the buffer stops the same ads from being inserted twice and lets fetchTopicAD
        // fetch again.
        adGameList.clear()
    }

    override fun onRequestStart() {
        super.onRequestStart()
        // Runs alongside the page request without being awaited.
        viewModelScope.launch {
            fetchTopicAD()
        }
    }

    override fun createRepository(): PageRequest<RecommendItemListResult> {
        return PageRequest.create(RecommendRequestConfig) { page, config ->
            (config.queryBody as? MutableMap<String, Any>)?.apply {
                // A new seed whenever the first page is requested
                if (this["offset"] == "0") {
                    seed = UUID.randomUUID().toString()
                }
                // Later pages reuse the seed set for offset "0".
                put("seed", "$seed")
            }
            page.dispatch(config)
        }
    }
}
