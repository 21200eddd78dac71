/*
 * Extension on DetailViewModel that requests operator tips for one game and emits the outcome into
 * the given collector. The response flow passes through TipFlow for per-game mapping, then through
 * ResultFilterCollector on its way to the caller's collector.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBeanResp
import kotlinx.coroutines.flow.FlowCollector

suspend fun DetailViewModel.requestDetailTipSuspend(
    gameId: Long, pkg: String?, collector: FlowCollector<Result2<GameTipListBean?>>
) {
    // Zero or negative ids emit Failed and return before any fetch or request.
    if (gameId <= 0L) {
        collector.emit(Result2.Failed(IllegalStateException("can not fetch game id")))
        return
    }
    gameDataServerAccess.getSandboxRepo().fetch()
    val resp = apiServerAccess.requestBoosterWithParams(
        "v1/game/operator/detail",
        mapOf("game_ids" to gameId.toString()),
        GameTipListBeanResp::class.java,
        false
    )
    @Suppress("UNCHECKED_CAST")
    TipFlow(resp, gameId, pkg).collect(ResultFilterCollector(collector as FlowCollector<Result2<*>>))
}
