/*
 * Writes every emitted game-list result straight into the view model's _requestGameListResult, so
 * each new value replaces the last one.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

class ResultStateCollector(private val viewModel: MyGameViewModel): FlowCollector<Result2<GameListResult>> {
    override suspend fun emit(value: Result2<GameListResult>) {
        viewModel._requestGameListResult.value = value
    }
}
