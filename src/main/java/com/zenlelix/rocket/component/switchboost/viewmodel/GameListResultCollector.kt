package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.page.GameListResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts untyped results to GameListResult results and writes each successful page list into the
 * one shared result object.
 */
class GameListResultCollector(
    private val collector: FlowCollector<Result2<GameListResult>>,
    private val result: GameListResult
) : FlowCollector<Result2<*>> {

    /**
     * Failures pass through unchanged. Each success replaces result.pages and emits that same
     * result instance wrapped in a new Success.
     */
    override suspend fun emit(value: Result2<*>) {
        collector.emit(
            when (value) {
                is Result2.Failed -> value
                is Result2.Success<*> -> {
                    // Upstream delivers the page list; it is stored in the shared result and re-emitted as that result
                    @Suppress("UNCHECKED_CAST")
                    result.pages = (value.value as Collection<Nothing>).toMutableList()
                    Result2.Success(result)
                }
            }
        )
    }
}
