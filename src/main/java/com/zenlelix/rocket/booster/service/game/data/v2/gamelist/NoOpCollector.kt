/*
 * Accepts every game-list result and drops it, for flows collected only for their side effects.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/** 丢弃 region 拉取结果的收集器。 */
internal class NoOpCollector : FlowCollector<Result2<List<GameBean>>> {
    override suspend fun emit(value: Result2<List<GameBean>>) {}
}
