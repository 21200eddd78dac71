/*
 * Filters game-list results for the UI: a success with a non-empty result list goes on to
 * downstream, while a failure or a null or empty list calls refreshEmptyState instead.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

private suspend fun MyGameViewModel.afterRequestBeforeRefreshUI(
    dataFlow: Flow<Result2<GameListResult>>,
    downstream: FlowCollector<Result2<GameListResult>>
) {
    dataFlow.collect {
        if (it is Result2.Success && !it.value.result.isNullOrEmpty()) {
            downstream.emit(it)
        } else {
            refreshEmptyState()
        }
    }
}
