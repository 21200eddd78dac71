/*
 * Flow collector that writes each non-null game list into the shared page result; a null emission
 * leaves the page result as it was.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * 游戏列表结果收集器
 */
internal class PageResultCollector(
    private val impl: PageResultImpl<GameBean>
) : FlowCollector<List<GameBean>?> {

    override suspend fun emit(value: List<GameBean>?) {
        value?.let { impl.setResult(it) }
    }
}
