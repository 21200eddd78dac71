/*
 * Keeps the search screen's state as LiveData: a suggested top word and default content made of
 * search history plus newly added phone games. History is saved through BoosterState2.assistant
 * and mirrored into searchData on each change, and added keywords move to the front.
 * loadLatestAddedGames chains the repository's new-game IDs into a game-list lookup on the
 * DI-provided game data server, then publishes the result. Every failure path still publishes the
 * saved history as Success, so the screen leaves its Loading state.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.model.discovery.search.SearchRepo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SearchViewModel : ViewModel() {

    private val mutableTopWord = MutableLiveData<TopWordItem?>()

    val topWord: LiveData<TopWordItem?>
        get() = mutableTopWord

    /**
     * Starts as Loading with null data, so a history update before the games load falls back to
     * SearchDefaultData(list) with no games.
     */
    private val mutableSearchData = MutableLiveData<Resource<SearchDefaultData>>(Resource.Loading(null))
    val searchData: LiveData<Resource<SearchDefaultData>>
        get() = mutableSearchData

    private val repository by lazy { SearchRepo() }

    /**
     * Resolved from the application's Kodein container on first access.
     */
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()

    /**
     * Saves first, then sets value synchronously, so callers must be on the main thread; copy
     * keeps any newAddedGames already shown.
     */
    private fun postSearchHistory(list: List<String>) {
        BoosterState2.assistant.saveSearchHistory(list)
        mutableSearchData.value = Resource.Success(
            mutableSearchData.value?.data?.copy(searchHistory = list) ?: SearchDefaultData(list)
        )
    }

    fun clearSearchHistory() {
        postSearchHistory(emptyList())
    }

    fun loadLatestAddedGames() {
        viewModelScope.launch {
            // Each ID result starts a getGameList collection, and collectLatest drops unfinished
            // handling when a newer game list arrives.
            repository.getNewAddedGames().collect {
                when (it) {
                    is Result2.Success -> iGameDataServer.getGameListRepo()
                        .getGameList(it.value.gameIdList)
                        .collectLatest { gameList ->
                            gameList.onSuccess { list ->
                                val games = list.toMutableList()
                                // Only phone games are shown as newly added
                                games.removeAll { l -> l.gameType != PlatformType.PHONE }
                                // The filtered games are saved through the accelerate repository
                                // before the screen is updated.
                                iGameDataServer
                                    .getAccelerateRepo()
                                    .saveGames(games)
                                // Uses postValue because this may run off the main thread, and
                                // history is re-read from storage at posting time.
                                mutableSearchData.postValue(
                                    Resource.Success(
                                        SearchDefaultData(BoosterState2.assistant.getSearchHistory(), games)
                                    )
                                )
                            }
                            // Without these fallbacks searchData would stay Loading and the
                            // history would never appear.
                            gameList.onFailure {
                                mutableSearchData.postValue(
                                    Resource.Success(SearchDefaultData(BoosterState2.assistant.getSearchHistory()))
                                )
                            }
                        }
                    is Result2.Failed -> mutableSearchData.postValue(
                        Resource.Success(SearchDefaultData(BoosterState2.assistant.getSearchHistory()))
                    )
                }
            }
        }
    }

    /**
     * A null item fetches top words and picks one at random, while a failed fetch leaves topWord
     * unchanged.
     */
    fun updateTopWord(item: TopWordItem?) {
        if (item == null) {
            viewModelScope.launch {
                repository.getTopWords().collect {
                    it.onSuccess {
                        // An empty topWords list posts null.
                        mutableTopWord.postValue(it.topWords.randomOrNull())
                    }
                }
            }
        } else {
            // A non-null item is set synchronously, so this branch needs the main thread.
            mutableTopWord.value = item
        }
    }

    fun addSearchKeyWord(keyWord: String) {
        // Whitespace-only keywords are ignored, but an accepted keyword is stored as typed,
        // untrimmed.
        if (keyWord.trim().isBlank()) {
            return
        }
        // Missing history is treated as empty, so the first keyword yields a one-item list.
        val history = BoosterState2.assistant.getSearchHistory() ?: arrayListOf()
        if (history.contains(keyWord)) {
            // A repeated keyword moves to the front, so [b, a] plus a gives [a, b]; minus removes
            // only its first occurrence.
            postSearchHistory(listOf(keyWord) + (history.minus(keyWord)))
        } else {
            // A new keyword is prepended, so [b, a] plus c gives [c, b, a], and the list grows
            // without any cap here.
            postSearchHistory(listOf(keyWord) + history)
        }
    }

}
