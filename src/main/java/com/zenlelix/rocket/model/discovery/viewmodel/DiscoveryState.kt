/*
 * Immutable screen state: the merged game list, empty by default, and the last refresh status,
 * Uninitialized until a refresh.
 */
package com.zenlelix.rocket.model.discovery.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo

data class DiscoveryState(
    val gameList: List<GameInfo> = emptyList(),
    val request: Async<Any> = Uninitialized,
): MvRxState
