/*
 * Flow collector that forwards each result, success or failure, to the wrapped downstream
 * collector unchanged and in the same order.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class PassThroughCollector<T>(
    private val downstream: (FlowCollector<Result2<T>>)
) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        downstream.emit(value)
    }
}
