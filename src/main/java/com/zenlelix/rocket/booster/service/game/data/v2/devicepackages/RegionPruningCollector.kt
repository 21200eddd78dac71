/*
 * Removes games that already appear as a region of another game in the same successful result,
 * then sorts what remains for the list type and passes it on; failures are forwarded unchanged.
 * The pruning works on a mutable copy, not on the upstream list itself.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class RegionPruningCollector(
    private val downstream: FlowCollector<Result2<List<GameBean>>>,
    private val owner: LocalGameServerImpl,
    private val gameListType: GameListType
) : FlowCollector<Result2<List<GameBean>>> {

    override suspend fun emit(value: Result2<List<GameBean>>) {
        when (value) {
            is Result2.Success -> {
                val onlineDataList = value.value.toMutableList()

                // 裁剪冗余国服数据: 移除已作为其他游戏区服出现的游戏
                var i = 0
                while (i < onlineDataList.size) {
                    // A null item or null regions counts as having no regions.
                    val switchIdList = onlineDataList.getOrNull(i)?.regions?.map {
                        it.gameId
                    } ?: emptyList()
                    if (switchIdList.isNotEmpty()) {
                        val shift = onlineDataList.subList(0, i + 1).count { gameBean ->
                            gameBean.gameId in switchIdList
                        }
                        onlineDataList.removeAll { gameBean ->
                            gameBean.gameId in switchIdList
                        }
                        // Removed items at or before i shift the later items left, so i is pulled
                        // back by that count. For example, with [A(id 1), B(id 2, regions 1 and
                        // 3), C(id 3)] at i = 1, shift is 1, A and C are removed, i becomes 0 and
                        // then 1, and the loop ends with [B].
                        i -= shift
                    }
                    i++
                }

                val gameList = owner.filterGameList(onlineDataList, gameListType)
                downstream.emit(Result2.Success(gameList))
            }
            is Result2.Failed -> downstream.emit(value)
        }
    }
}
