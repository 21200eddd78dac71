/*
 * Holds the search page's default content: search history, which may be null, and newly added
 * games, which default to empty.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

data class SearchDefaultData(
    val searchHistory: List<String>? = null,
    val newAddedGames: List<GameBean> = emptyList()
)
