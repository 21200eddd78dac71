/*
 * Feeds the search view model from two repository flows in turn: first the newly added games, then
 * the top words, each with its own error handler.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal suspend fun DiscoverySearchViewModel.observeSearchState(
    scope: CoroutineScope
) {
    // 监听新上架游戏
    gameRepository.getLatestAddedGames()
        .catch(ClearTopWordsErrorHandler(this))
        .collect(TopWordsCollector(this, scope))
    // 监听热词
    gameRepository.getTopWordList()
        .catch(TopWordsErrorHandler())
        .collect(TopWordCollector(this))
}
