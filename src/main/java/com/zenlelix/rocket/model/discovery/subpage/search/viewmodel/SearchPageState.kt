/*
 * Immutable MvRx state for the discovery search page, holding the typed input, search history,
 * newly added games with their request status, the loading flag and the top word.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem

/**
 * Defaults describe the page before any data arrives: empty input and game list, Uninitialized
 * request, loading shown, and null history and top word, so null history differs from the empty
 * list that ClearHistoryTagsReducer sets.
 */
data class SearchPageState(
    /**
     * 输入的字段
     */
    val inputText: String = "",
    /**
     * 历史搜索记录
     */
    val historyTags: List<String>? = null,
    /**
     * 新上架游戏列表
     */
    val newAddedGames: List<AppInfo> = emptyList(),
    /**
     * 是否请求新上架游戏成功
     */
    val requestNewAdded: Async<Any> = Uninitialized,
    /**
     * 是否显示 loading
     */
    val isShowLoading: Boolean = true,
    /**
     * 热词
     */
    val topWord: TopWordItem? = null

) : MvRxState
