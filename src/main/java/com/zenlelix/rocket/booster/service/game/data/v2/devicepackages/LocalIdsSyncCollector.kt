/*
 * Sits between an upstream list flow and a downstream collector. On success it sorts the games for
 * the list type and rewrites the stored local game records to exactly the package names in that
 * result, leaving out games that have none. The store is updated before the downstream emit, so a
 * collector reacting to the list already sees the synced records. A failure is forwarded without
 * touching the store.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.GameListType
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class LocalIdsSyncCollector(
    private val owner: LocalGameServerImpl,
    private val gameListType: GameListType,
    private val downstream: FlowCollector<Result2<List<GameBean>>>
) : FlowCollector<Result2<List<GameBean>>> {

    override suspend fun emit(value: Result2<List<GameBean>>) {
        when (value) {
            is Result2.Success -> {
                val gameList = owner.filterGameList(value.value, gameListType)
                // 同步本地游戏包名列表
                LocalGameRepo.INSTANCE.updateLocalGames(gameList.mapNotNull {
                    it.getPackageName()
                })
                downstream.emit(Result2.Success(gameList))
            }
            is Result2.Failed -> {
                downstream.emit(value)
            }
        }
    }
}
