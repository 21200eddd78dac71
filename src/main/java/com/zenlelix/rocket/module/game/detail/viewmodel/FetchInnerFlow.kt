/*
 * Turns an app-list result into a one-item flow: a failure is re-emitted, otherwise the app
 * matching tapId goes into a new bean, the tips flow for its game id and pkg is collected into it,
 * and the bean is emitted.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class FetchInnerFlow(
    private val model: DetailViewModel,
    private val pkg: String,
    private val tapId: String
) {

    operator fun invoke(result: Result2<List<TapAppInfo>>): Flow<Result2<DetailHolderBean>> {
        return flow { tapInfo(result) }
    }

    private suspend fun FlowCollector<Result2<DetailHolderBean>>.tapInfo(result: Result2<List<TapAppInfo>>) {
        // 错误处理
        (result as? Result2.Failed)?.let {
            emit(Result2.Failed(it.throwable))
            return
        }

        // 数据提取
        val bean = DetailHolderBean().apply {
            (result as? Result2.Success)?.let {
                // With a null list or no match, info stays null and the game id below becomes 0.
                info = it.value?.firstOrNull { app -> app.appId.toString() == tapId }
            }
        }

        // 数据合并
        val gameId = bean.info?.gameId ?: 0L
        // The success emit waits until this tips flow completes.
        model.fetchTipsAccess(gameId, pkg).collect(TipListPostBlock(bean))

        emit(Result2.Success(bean))
    }
}
