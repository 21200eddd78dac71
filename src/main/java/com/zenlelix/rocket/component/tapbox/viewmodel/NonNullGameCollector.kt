/*
 * Unwraps ApiResult game lists and forwards only the payloads of successful results to the wrapped
 * collector. Failures are filtered out silently.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class NonNullGameCollector(
    private val collector: FlowCollector<List<GameBean>>,
) : FlowCollector<ApiResult<List<GameBean>>> {

    override suspend fun emit(value: ApiResult<List<GameBean>>) {
        // A Failure maps to null, so the caller learns nothing about failed responses.
        val data = when (value) {
            is ApiResult.Success -> value.value
            is ApiResult.Failure -> null
        }

        // A Success that carries an empty list is still forwarded. Only a null payload is skipped.
        data?.let {
            collector.emit(it)
        }
    }

}
