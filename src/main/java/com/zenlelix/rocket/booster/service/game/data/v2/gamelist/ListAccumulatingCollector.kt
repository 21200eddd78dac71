/*
 * Wraps a downstream collector. Each successful chunk is appended to a shared mutable list, and
 * the whole accumulated list is emitted every time. Failures are logged and forwarded.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

class ListAccumulatingCollector<T>(
    private val collector: FlowCollector<Result2<List<T>>>,
    private val list: MutableList<T>
) : FlowCollector<Result2<List<T>>> {
    override suspend fun emit(value: Result2<List<T>>) {
        when (value) {
            is Result2.Success -> {
                // The same list object is emitted every time. Chunks [a] and then [b] emit [a] and
                // then [a, b].
                list.addAll(value.value)
                collector.emit(Result2.Success(list))
            }
            is Result2.Failed -> {
                logInfoThrowable(value.throwable)
                collector.emit(Result2.Failed(value.throwable))
            }
        }
    }
}
