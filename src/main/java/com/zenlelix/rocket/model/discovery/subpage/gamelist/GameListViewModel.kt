/*
 * Loads a paged game list, either from a game-list ID through the booster API or, when no ID is
 * set, from the games already held in wrapGameList. For each page, createRepository's flow
 * resolves game IDs, getTopicAD stores ad games by target index in tapADGameList, and the game
 * repository turns the IDs into WrapGameBean items. onDataLoaded then caches the games, splices in
 * the stored ads and drops duplicates. tapADGameList and requestId carry state from the request
 * flow into onDataLoaded and into the wrapped items.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ad.paging.WrapGameBeanPage
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.extension.toStringMap
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.UUID
import org.kodein.di.instance

class GameListViewModel : PageModel<WrapGameBean, WrapGameBeanPage>() {

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()
    private val iGameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()

    var gameIdList = listOf<Long>()

    /**
     * Zero selects the local mode in createRepository, which reads IDs from wrapGameList instead
     * of calling the API.
     */
    var gameListId: Long = 0
    var wrapGameList: List<WrapGameBean>? = null
    var requestId = ""
    /**
     * Keys are positions in the next loaded page. getTopicAD fills it and onDataLoaded empties it.
     */
    private val tapADGameList = SparseArray<WrapGameBean>()

    /**
     * Falls back to the TOPIC_LIST slot when wrapGameList is null or empty.
     */
    private val lastGameId: Long
        get() = wrapGameList?.lastOrNull()?.spaceId ?: AdSlot.TOPIC_LIST.id

    private val isTopicListLatest: Boolean
        get() = lastGameId == AdSlot.TOPIC_LIST.id

    // 拉取专题列表的广告游戏，按插入位置暂存到 tapADGameList
    private suspend fun getTopicAD(adSlotIdList: List<String>, pageSize: Int) {
        // Ads are fetched only for the TOPIC_LIST slot. Otherwise tapADGameList is left untouched
        // and requestId keeps its previous value.
        if (isTopicListLatest.not()) return
        val page = list.value?.size ?: 0
        // A fresh ID is made for each fetch, and createRepository stamps it onto every item of the
        // page.
        requestId = UUID.randomUUID().toString()
        iTapADServer
            .getWrapADGameList(
                startOffset = page,
                spaceId = lastGameId,
                tag = adSlotIdList,
                requestId = requestId,
                listSize = pageSize
            )
            .collect { adGameMap ->
                adGameMap.forEach { (index, bean) ->
                    tapADGameList.put(index, bean)
                }
            }
    }

    override fun onDataLoaded(pageItems: List<WrapGameBean>?) {
        // If pageItems is not a MutableList, the cast yields null and nothing is cached, inserted
        // or filtered for this page.
        val list = pageItems as? MutableList<WrapGameBean>
        list?.let { pageList ->
            val games = pageList.mapNotNull { it.gameBean }
            viewModelScope.launch { iGameDataServerV2.getGameListRepo().saveGames(games) }
        }
        // 插入广告
        tapADGameList.keyIterator().forEach {
            // SparseArray keys iterate in ascending order, so each ad lands at its own key. For
            // example, ads at 2 and 5 added to 8 items end at positions 2 and 5 of 10.
            list?.add(it, tapADGameList[it])
        }
        // Cleared so the same ads are not inserted again into the next page.
        tapADGameList.clear()
        // 去重
        val adGameIdList = list?.filter { it.hasGame }?.mapNotNull { it.gameBean?.gameId }
        if (!adGameIdList.isNullOrEmpty()) {
            (this.list.value as? MutableList<WrapGameBean>)?.removeAll { !it.hasGame && adGameIdList.contains(it.gameBean?.gameId) }
            list?.removeAll { !it.hasGame && adGameIdList.contains(it.gameBean?.gameId) }
        }
        // This second pass checks the new page against hasGame entries already shown, which the
        // first pass does not cover.
        val curADGameIdList = this.list.value?.filter { it.hasGame }?.mapNotNull { it.gameBean?.gameId }
        if (!curADGameIdList.isNullOrEmpty()) {
            list?.removeAll { !it.hasGame && curADGameIdList.contains(it.gameBean?.gameId) }
        }
    }

    override fun createRepository(): PageRequest<WrapGameBeanPage> = PageRequest.create(flowRunner = {
        _: PageRequest<WrapGameBeanPage>, param: BoosterRequestParams<WrapGameBeanPage> ->
        (if (gameListId == 0L) {
            // 没有游戏单 ID 时按专题列表加载，游戏取自 wrapGameList
            flow<Result2<GameIDResult>> {
                // Items without a gameBean are skipped, and total equals the number of IDs found.
                val ids = wrapGameList?.mapNotNull { it.gameBean?.gameId }.orEmpty()
                emit(Result2.Success(GameIDResult(ids, ids.size.toLong())))
            }
        } else {
            // If queryBody also has a game_list_id key, its value wins, because the right side of
            // the map plus takes precedence.
            iBriroRexApi.requestBoosterWithParams(
                "v1/game/listID",
                mapOf<String, String>(
                    "game_list_id" to gameListId.toString(),
                ) + param.queryBody?.toStringMap().orEmpty(),
                GameIDResult::class.java,
                false
            )
        }).flatMapConcat { result ->
            when (result) {
                is Result2.Failed -> flow { emit(result) }
                is Result2.Success -> {
                    // total comes from the ID result, while pages is filled only when the game
                    // lookup succeeds. Failures from either step pass through unchanged.
                    val page = WrapGameBeanPage(emptyList(), result.value.total)
                    val gameIds = result.value.pages.orEmpty()
                    // This call is awaited before the game lookup, so the ad slots and requestId
                    // already exist when the items are wrapped.
                    getTopicAD(result.value.adTags.orEmpty(), gameIds.size)
                    iGameDataServerV2.getGameListRepo().getGameList(gameIds)
                        .map { gameResult ->
                            when (gameResult) {
                                is Result2.Failed -> gameResult
                                is Result2.Success -> {
                                    // Each game takes the tapAD of the wrapGameList entry at the
                                    // same index, or null past its end, along with the current
                                    // requestId and lastGameId as spaceId.
                                    page.pages = (
                                        gameResult.value
                                            .mapIndexed { index, gameBean ->
                                                WrapGameBean(
                                                    gameBean = gameBean,
                                                    tapAD = wrapGameList?.getOrNull(index)?.tapAD,
                                                    requestId = requestId,
                                                    spaceId = lastGameId
                                                )
                                            }
                                            .toMutableList()
                                    )
                                    Result2.Success(page)
                                }
                            }
                        }
                }
            }
        }
    })

}
