/*
 * Backs a game search page. It keeps the typed input, keyword history, newly added games and a top
 * word in SearchPageState, and mirrors the history into AppSettings. Every way of ending a search
 * (cancel, close, back, picking a game) goes through onSearchStateChanged, which logs the search
 * and records the keyword in the history. initObserver must be called with a lifecycle owner to
 * load the page's data. Feedback about missing results is sent in the background, and its outcome
 * is discarded.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.mvvm.BaseViewModel
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.user.SendFeedbackMsg
import com.zenlelix.rocket.commonlibrary.cache.InstalledListCacheManager
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.download.status.toAppInfo
import com.zenlelix.rocket.game.repository.GameRepositoryV2
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsSearchReq
import com.zenlelix.rocket.statisticslog.oldapi.StatisticsLogger
import com.zenlelix.rocket.user.repository.UserAboutRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import org.kodein.di.generic.instance

class DiscoverySearchViewModel(
    initial: SearchPageState = SearchPageState()
) : BaseViewModel<SearchPageState>(initial) {

    private val gameRepository: GameRepositoryV2 by BaseApplication.instance.di.instance()

    private val userAboutRepository: UserAboutRepository by BaseApplication.instance.di.instance()

    /**
     * Updates the state and AppSettings together, so the stored history matches what the page
     * shows.
     */
    private fun persistSearchHistory(history: List<String>) {
        setState { copy(historyTags = history) }
        AppSettings.setSearchHistoryKeywords(history)
    }

    // Moves an already known keyword to the front of the history
    private fun updateSearchHistory(inputText: String) {
        // Acts only when the keyword is already in the history. For example, [a, b, c] with c
        // becomes [c, a, b]. An unknown keyword or a null history leaves everything unchanged.
        getState {
            val historyList = it.historyTags?.toMutableList()
                ?.let { list -> if (list.contains(inputText)) list else null } ?: return@getState
            historyList.remove(inputText)
            persistSearchHistory(historyList.toMutableList<String>().apply { add(0, inputText) })
        }
    }

    fun onSearchSubmitted(text: String) {
        updateSearchInput(text)
        updateSearchHistory(text)
    }

    fun updateSearchInput(text: String) {
        getState {
            // Skips setState when the text is unchanged, so state is not replaced for the same
            // input.
            if (text == it.inputText) return@getState
            setState {
                copy(inputText = text)
            }
        }
    }

    /**
     * Logs the search even when the input is blank. The history changes only for non-blank input:
     * a new keyword is prepended ([x] with y becomes [y, x]), and a known one is moved to the
     * front.
     */
    private fun onSearchStateChanged(appId: Long?) {
        getState {
            reportSearch(it.inputText, appId)
            val inputText = it.inputText
            if (inputText.trim().isNotBlank()) {
                val historyTags = it.historyTags
                if (historyTags.isNullOrEmpty()) {
                    persistSearchHistory(listOf(inputText))
                } else if (!historyTags.contains(inputText)) {
                    persistSearchHistory(listOf(inputText) + historyTags)
                } else {
                    updateSearchHistory(inputText)
                }
            }
        }
    }

    fun onSearchCancelled() {
        onSearchStateChanged(null)
    }

    fun onGameSelected(game: GameBean?) {
        onSearchStateChanged(game?.id)
    }

    fun initObserver(lifecycleOwner: LifecycleOwner) {
        // Both flows are collected in sequence in this coroutine. The top word is requested only
        // after the new-game flow finishes collecting.
        CoroutineScope(Dispatchers.IO).launch {
            gameRepository.getNewAddedGameIds()
                .catch {
                    // On error, only the saved history is loaded and the loading indicator is
                    // hidden. newAddedGames keeps its previous value.
                    setState {
                        copy(historyTags = AppSettings.getSearchHistoryKeywords(), isShowLoading = false)
                    }
                }
                .collect { gameIds ->
                    if (gameIds == null) {
                        // A null id list is handled the same way as an error.
                        setState {
                            copy(historyTags = AppSettings.getSearchHistoryKeywords(), isShowLoading = false)
                        }
                    } else {
                        // At most four new games are shown
                        val shownIds = if (gameIds.size > 4) gameIds.subList(0, 4) else gameIds
                        // shownIds is a subList view of the first four ids. For example, six ids
                        // give ids 0 to 3.
                        val games = gameRepository.observeGamesByIds(shownIds)
                        // LiveData.observe has to be called on the main thread, so the observer is
                        // registered there.
                        launch(Dispatchers.Main) {
                            // Runs again on each LiveData emission. Every run filters the games on
                            // IO, appends them to the installed-list cache, refreshes
                            // GameInfoCache and publishes them.
                            games.observe(lifecycleOwner, Observer { newAddedList ->
                                CoroutineScope(Dispatchers.IO).launch {
                                    val appInfos = gameRepository.filterLatestGames(newAddedList)
                                        .map { game -> game.toAppInfo() }
                                    InstalledListCacheManager.getAppListCache().addAll(appInfos)
                                    GameInfoCache.refreshGames(appInfos)
                                    setState {
                                        copy(
                                            historyTags = AppSettings.getSearchHistoryKeywords(),
                                            newAddedGames = appInfos,
                                            isShowLoading = false
                                        )
                                    }
                                }
                            })
                        }
                    }
                }
            // Errors are swallowed, so topWord keeps its previous value.
            userAboutRepository.getTopWord()
                .catch { }
                .collect { topWordItem ->
                    setState { copy(topWord = topWordItem) }
                }
        }
    }

    fun clearSearchHistory() {
        // Clears both the state and the stored keywords. The setState below then reloads the
        // history from AppSettings and hides the loading indicator.
        persistSearchHistory(emptyList())
        setState { copy(historyTags = AppSettings.getSearchHistoryKeywords(), isShowLoading = false) }
    }

    fun onSearchClosed() {
        onSearchStateChanged(null)
    }

    fun onBackPressed() {
        onSearchStateChanged(null)
    }

    private fun reportSearch(query: String, appId: Long?) {
        // A null appId, as in a cancelled, closed or backed-out search, is logged as 0.
        StatisticsLogger.logSearch(AnalyticsSearchReq(query, appId ?: 0L))
    }

    fun sendNoResultFeedBack(description: String) {
        // The empty collect only runs the request flow. Failures are dropped by catch, and nothing
        // is written to state.
        CoroutineScope(Dispatchers.IO).launch {
            userAboutRepository.sendFeedback(
                SendFeedbackMsg(StringResolver.getFormattedString(R.string.feedbackPageIssueTypeMissingGame), description)
            )
                .catch { }
                .collect { }
        }
    }

}
