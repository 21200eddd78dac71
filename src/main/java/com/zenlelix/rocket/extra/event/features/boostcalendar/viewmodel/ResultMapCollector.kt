/*
 * Turns a collection-of-games result into a page result for the downstream collector. On success
 * the collection is copied into the shared page result's result list, and that same object is
 * emitted. On failure only the throwable is kept, wrapped in a new failure of the page type.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import kotlinx.coroutines.flow.FlowCollector

private class ResultMapCollector(
    private val result: PageResultImpl<GameBean>,
    private val downstream: FlowCollector<ApiResult<PageResultImpl<GameBean>>>
) : FlowCollector<ApiResult<Collection<GameBean>>> {
    override suspend fun emit(value: ApiResult<Collection<GameBean>>) {
        when (value) {
            is ApiResult.Success -> {
                result.result = value.value.toMutableList()
                // Each success emits the same mutable instance, so a later success overwrites what
                // earlier receivers hold.
                downstream.emit(ApiResult.Success(result))
            }
            is ApiResult.Failure -> {
                downstream.emit(ApiResult.Failure(value.throwable))
            }
        }
    }
}
