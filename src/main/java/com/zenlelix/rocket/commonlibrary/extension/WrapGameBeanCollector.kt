/*
 * Turns a result list of games into a map keyed by each game's ad position relative to a starting
 * offset. It stores those games through the accelerate repository and then forwards the map
 * downstream. Failures pass through unchanged, and other states emit nothing.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.commonlibrary.bean.ad.TapADResponse
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * serverLazy is read only once a Success arrives, and adMap is looked up by each game's package
 * name.
 */
class WrapGameBeanCollector(
    private val syncEnabled: Boolean,
    private val collector: FlowCollector<Result2<HashMap<Int, WrapGameBean>>>,
    private val adMap: Map<String, TapAD>,
    private val offset: Int?,
    private val range: Int,
    private val response: TapADResponse,
    private val serverLazy: Lazy<GameRepositoryProvider>
) : FlowCollector<Result2<List<GameBean>>> {
    override suspend fun emit(value: Result2<List<GameBean>>) {
        when (value) {
            is Result2.Success -> {
                val resultMap = hashMapOf<Int, WrapGameBean>()
                value.value.forEach { gameBean ->
                    val tapAD = adMap[gameBean.getPackageName()]
                    // 以广告位置相对偏移为键，超出范围的游戏被丢弃
                    val index = (tapAD?.offset ?: 0) - (offset ?: 0)
                    if (index >= 0 && index <= range) {
                        // Games that land on the same key overwrite each other, and the later one
                        // wins.
                        resultMap[index] =
                            WrapGameBean(
                                gameBean = gameBean,
                                tapAD = adMap[gameBean.getPackageName()],
                                requestId = response.requestId,
                                spaceId = response.spaceId
                            )
                    }
                }
                // Persistence finishes before the map is emitted, and syncEnabled picks syncGames
                // over saveGames.
                if (syncEnabled) {
                    serverLazy.value.getAccelerateRepo().syncGames(resultMap.values.mapNotNull { it.gameBean })
                } else {
                    serverLazy.value.getAccelerateRepo().saveGames(resultMap.values.mapNotNull { it.gameBean })
                }
                collector.emit(Result2.Success(resultMap))
            }
            is Result2.Failed -> collector.emit(value)
            else -> {
            }
        }
    }
}
