/*
 * Turns an untyped Result2 flow into a Result2<GameListResult> flow. Nothing runs until collect is
 * called, and each collection wraps the downstream collector in a GameListResultCollector that
 * writes into the one shared result object.
 */
package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GameListResultFlow(
    private val upstream: Flow<Result2<*>>,
    private val result: GameListResult
) : Flow<Result2<GameListResult>> {

    override suspend fun collect(collector: FlowCollector<Result2<GameListResult>>) {
        upstream.collect(GameListResultCollector(collector, result))
    }
}
