/*
 * Holds one fixed Result2<GameIDResult> and, each time emitTo is called, emits that same value
 * into the given collector.
 */
package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameIDResult
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

private class GameIdResultEmitter(private val result: Result2<GameIDResult>) {
    suspend fun emitTo(collector: FlowCollector<Result2<GameIDResult>>) = collector.emit(result)
}
