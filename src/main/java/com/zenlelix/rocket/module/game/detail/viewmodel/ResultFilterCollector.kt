/*
 * Forwards each emitted result, of any type, to the wrapped collector unchanged and in order.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

class ResultFilterCollector(private val collector: FlowCollector<Result2<*>>): FlowCollector<Result2<*>> {

    override suspend fun emit(value: Result2<*>) {
        collector.emit(value)
    }
}
