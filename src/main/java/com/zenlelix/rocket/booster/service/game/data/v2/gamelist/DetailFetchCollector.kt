/*
 * Adapts a game-detail response flow into a game-list flow. On success it takes the response's
 * games, with null treated as an empty list. It caches them in the repository only when there are
 * any, then emits them downstream. Failures pass through unchanged.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameDetailResponse
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 拉取详情后把列表写入 Repository 本地缓存，再透传给下游。
 *
 * 成功后若 list 非空则 saveGames，再 emit(Result2.Success(list))；失败直接透传。
 */
internal class DetailFetchCollector(
    private val repository: GameRepository,
    private val collector: FlowCollector<Result2<List<GameBean>>>
) : FlowCollector<Result2<GameDetailResponse>> {

    override suspend fun emit(value: Result2<GameDetailResponse>) {
        when (value) {
            is Result2.Success -> {
                val list = value.value.games ?: emptyList()
                if (list.isNotEmpty()) {
                    // Called before the downstream emit; an empty list skips the save but is still
                    // emitted as an empty success.
                    repository.saveGames(list)
                }
                collector.emit(Result2.Success(list))
            }
            is Result2.Failed -> collector.emit(value)
        }
    }
}
