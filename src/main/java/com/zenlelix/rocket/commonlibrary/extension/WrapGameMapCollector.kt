/*
 * Unwraps Result2 game maps for callers that only want the map, replacing any failure with an
 * empty HashMap and forwarding successful maps as they are.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Processing ApiResult status.
 *
 */
class WrapGameMapCollector(
    private val collector: FlowCollector<HashMap<Int, WrapGameBean>>
) : FlowCollector<Result2<HashMap<Int, WrapGameBean>>> {
    override suspend fun emit(value: Result2<HashMap<Int, WrapGameBean>>) {
        // The failure's details are dropped here.
        collector.emit(
            when (value) {
                is Result2.Failed ->
                    HashMap()
                is Result2.Success ->
                    value.value
            }
        )
    }
}
