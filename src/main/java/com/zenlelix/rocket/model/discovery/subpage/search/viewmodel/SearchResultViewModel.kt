/*
 * Loads paged game search results for the current keyword and mixes in ad games fetched for each
 * page. For every page, createRepository runs the keyword search and, on success, awaits
 * getSearchADData. That call sets a new searchSessionId and stores ad games by position in
 * tapADGames, and only then is the page wrapped with that session id and the ad slot id.
 * onDataLoaded later inserts the stored ad games into the delivered page, clears them, and removes
 * plain entries whose game id matches an ad game.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ad.paging.WrapGameBeanPage
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapADGameList
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.model.discovery.search.GameSearchListViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.util.UUID

class SearchResultViewModel : PageModel<WrapGameBean, WrapGameBeanPage>() {
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()

    private var searchKeyword = ""
    private var searchSessionId = ""
    private val searchResultId = AdSlot.SEARCH_RESULT.id
    /**
     * Filled during a page request and emptied in onDataLoaded, keyed by the index to insert at; a
     * later emission with the same key overwrites the earlier one.
     */
    private val tapADGames = SparseArray<WrapGameBean>()

    var keyword: String
        get() = searchKeyword
        set(value) {
            searchKeyword = value
            (repository as? GameSearchListViewModel)?.setKeyword(value)
        }

    override fun onDataLoaded(pageItems: List<WrapGameBean>?) {
        // Insertions and removals below need a MutableList: otherwise data is null, nothing is
        // inserted, and tapADGames is still cleared.
        val data = pageItems as? MutableList<WrapGameBean>
        super.onDataLoaded(data)
        if (data != null) {
            viewModelScope.launch { iGameDataServer.getAccelerateRepo().saveGames(data.mapNotNull { it.gameBean }) }
        }
        // Insert the ad games collected for this page at their positions
        tapADGames.keyIterator().forEach {
            // Keys are visited in ascending order, so each index counts ads already inserted; e.g.
            // a 10-item page with ads at 3 and 6 ends with them at 3 and 6. A key above the list
            // size throws.
            data?.add(it, tapADGames[it])
        }
        tapADGames.clear()
        // Drop plain entries that duplicate an ad game
        val adGameIds = data?.filter { it.hasGame }?.mapNotNull { it.gameBean?.gameId }
        if (!adGameIds.isNullOrEmpty()) {
            (list.value as? MutableList)?.removeAll { !it.hasGame && it.gameBean?.gameId in adGameIds }
            data?.removeAll { !it.hasGame && it.gameBean?.gameId in adGameIds }
        }
        // Ad games already in the shown list also suppress plain duplicates arriving in this page.
        val gameIds = list.value?.filter { it.hasGame }?.mapNotNull { it.gameBean?.gameId }
        if (!gameIds.isNullOrEmpty()) {
            data?.removeAll { !it.hasGame && it.gameBean?.gameId in gameIds }
        }
    }

    override fun createRepository(): PageRequest<WrapGameBeanPage> {
        // Every page builds a fresh search model with the current keyword and passes string
        // query-body entries through headers into its params.
        return PageRequest.create { _, request ->
            GameSearchListViewModel(keyword)
                .apply {
                    (request.queryBody as? HashMap<String, String>)?.let {
                        headers.putAll(it)
                    }
                    applyParams(headers)
                }
                .executeDefault()
                .flatMapConcat { result ->
                    flow<Result2<WrapGameBeanPage>> {
                        if (result is Result2.Success) {
                            // The page's item count (0 when pages is null) becomes the ad
                            // request's listSize.
                            val position = result.value.pages?.size ?: 0
                            // Must complete before wrapping so this page's items carry the session
                            // id just generated.
                            getSearchADData(position)
                        } else if (result is Result2.Failed) {
                            emit(result)
                            return@flow
                        } else {
                            // Any result that is neither Success nor Failed ends the flow as a
                            // failure.
                            emit(Result2.Failed(IllegalStateException("no support")))
                            return@flow
                        }
                        val listResult = result.value
                        val wrapGameBeanPage = WrapGameBeanPage(
                            emptyList(),
                            listResult.total
                        ).apply {
                            pages = listResult
                                .pages
                                ?.mapIndexed { _, gameBean ->
                                    WrapGameBean(
                                        gameBean = gameBean,
                                        requestId = searchSessionId,
                                        spaceId = searchResultId
                                    )
                                }
                                ?.toMutableList() ?: mutableListOf()
                        }
                        // Raw games are saved before the wrapped page is emitted.
                        iGameDataServer.getGameListRepo().saveGames(listResult.pages.orEmpty())
                        emit(Result2.Success(wrapGameBeanPage))
                    }
                }
        }
    }

    private suspend fun getSearchADData(position: Int) {
        // A new session id per page request ties the ad request and the wrapped games together.
        val sessionId = UUID.randomUUID().toString()
        searchSessionId = sessionId
        iTapADServer
            .getWrapADGameList(
                startOffset = list.value?.size ?: 0,
                query = keyword,
                spaceId = searchResultId,
                requestId = sessionId,
                listSize = position
            )
            .collect(object : FlowCollector<HashMap<Int, WrapGameBean>> {
                override suspend fun emit(value: HashMap<Int, WrapGameBean>) {
                    value.forEach {
                        tapADGames.put(it.key, it.value)
                    }
                }
            })
    }
}
