/*
 * Forwards every upstream game-list result to the wrapped collector unchanged, so an inner flow
 * can be collected straight into an outer flow's collector.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/** 透传结果的内联收集器：将上游各结果直接 emit 给下游，无额外变换。 */
internal class ResultForwarder(
    private val collector: FlowCollector<Result2<List<GameBean>>>
) : FlowCollector<Result2<List<GameBean>>> {
    override suspend fun emit(value: Result2<List<GameBean>>) = collector.emit(value)
}
