/*
 * Maps a game-list result into page-result form: on success it stores a mutable copy of the list
 * in the shared page result and forwards that object, and on failure it forwards a new failure
 * with the same throwable.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 游戏列表结果映射收集器
 */
internal class ResultMappingCollector(
    private val impl: PageResultImpl<GameBean>,
    private val downstream: (FlowCollector<Result2<PageResultImpl<GameBean>>>),
) : FlowCollector<Result2<List<GameBean>>> {
    override suspend fun emit(value: Result2<List<GameBean>>) {
        when (value) {
            is Result2.Success -> {
                impl.setResult(value.value.toMutableList())
                // The same impl instance is emitted every time, so downstream sees one object
                // updated in place.
                downstream.emit(Result2.Success(impl))
            }

            is Result2.Failure -> downstream.emit(Result2.Failure(value.throwable))
        }
    }
}
