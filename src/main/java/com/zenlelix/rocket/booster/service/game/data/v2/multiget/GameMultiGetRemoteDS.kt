/*
 * Fetches game info for a list of identifiers by sending one request per batch of up to 100
 * identifiers and merging the batch flows into one result. requestSync is the entry point: it
 * answers empty input directly, delegates batching to requestAppInfoSync, then unwraps the merged
 * pages and logs any failure.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.multiget

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean.GameMultiGetResp
import com.zenlelix.rocket.booster.service.game.data.v2.search.GameIdentifiersRequest
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.logInfoThrowable
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GameMultiGetRemoteDS : ServiceLocator() {
    private suspend fun requestAppInfoSync(identifiers: List<String>): Flow<Result2<GameMultiGetResp>> {
        val flows = arrayListOf<Flow<Result2<GameMultiGetResp>>>()
        // 每 100 个标识一批，分别请求
        IntRange(0, identifiers.size / 100).forEach { i ->
            val fromIndex = i * 100
            // Example with 250 identifiers: i runs 0..2, and for i=2 fromIndex is 200; 299 >= 250,
            // so toIndex is 249.
            val toIndex = if ((fromIndex + 99) >= identifiers.size) identifiers.size - 1 else fromIndex + 99
            val itemRange = identifiers.slice(fromIndex..toIndex)
            // With exactly 200 identifiers, i=2 gives the range 200..199, which slices to nothing
            // and is skipped here.
            if (itemRange.isNotEmpty()) {
                val flowRequest = GameIdentifiersRequest(itemRange).executeDefault()
                flows.add(flowRequest)
            }
        }
        return if (flows.isEmpty()) {
            // Only reached when identifiers is empty, which requestSync already answers before
            // calling here.
            flow { emit(Result2.Success(GameMultiGetResp())) }
        } else {
            // 合并各批结果并按包名去重；任一批失败则整体返回失败
            combine(flows) { results ->
                val appInfoList = arrayListOf<GameBean>()
                val packageList = arrayListOf<String>()
                for (info in results) {
                    when (info) {
                        is Result2.Failed -> {
                            return@combine Result2.Failed(info.throwable)
                        }
                        is Result2.Success -> {
                            info.value?.getPages()?.let { list ->
                                val items = list.filterNot { packageList.contains(it.getPackageName()) }
                                appInfoList.addAll(items)
                                packageList.addAll(items.mapNotNull { it.getPackageName() })
                            }
                        }
                    }
                }
                Result2.Success(GameMultiGetResp(appInfoList))
            }
        }
    }

    /**
     * 参数： identifiers 准备获取游戏信息的标识数组，按每 100 个一批请求；传入空数组时直接返回空列表
     * 成功回调： Result2.Success<List<GameBean>>
     * 失败回调： Result2.Failed，同时记录异常日志
     */
    suspend fun requestSync(identifiers: List<String>): Flow<Result2<List<GameBean>>> {
        return if (identifiers.isEmpty()) {
            flow { emit(Result2.Success(emptyList())) }
        } else {
            val multiFlows = requestAppInfoSync(identifiers)
            multiFlows.map {
                when (it) {
                    is Result2.Failed -> {
                        // The failure is logged and then passed on unchanged.
                        logInfoThrowable(it.throwable)
                        it
                    }
                    is Result2.Success -> Result2.Success(it.value.getPages())
                }
            }
        }
    }
}
