/*
 * Flow wrapper that maps tip-list responses to one game's tip bean. Collecting it collects the
 * wrapped flow through a TipMapCollector that holds this game id and package name, so nothing runs
 * until collect is called.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBeanResp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TipFlow(
    private val flow: Flow<Result2<GameTipListBeanResp>>,
    private val gameId: Long,
    private val pkg: String?
): Flow<Result2<GameTipListBean?>> {
    override suspend fun collect(collector: FlowCollector<Result2<GameTipListBean?>>) {
        flow.collect(TipMapCollector(collector, gameId, pkg))
    }
}
