/*
 * Builds the game-list flow for a cache mode by choosing one source per mode. Auto collects the
 * owner's list flow through RegionFilterFlow and ResultForwarder. Remote collects repository
 * detail results through DetailFetchCollector, which also saves them. Cache emits one cached
 * snapshot, and any other mode emits nothing.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 游戏列表查询，按 [sourceType] 策略取数。
 *
 * - Auto：走 [GameDataCoreServer.fetchGameListAsync]，并按结果中的 region 再拉取一次。
 * - Remote/Cache：走 Repository 层。
 *
 * @param sourceType 缓存策略
 * @param owner 内联宿主实例
 * @param filteredGameIds 已过滤的游戏 ID 列表
 */
internal fun GameListSuspend(
    sourceType: CacheMode,
    owner: GameDataCoreServer,
    filteredGameIds: List<Long>
): Flow<Result2<List<GameBean>>> = flow {
    when (sourceType) {
        CacheMode.Auto -> {
            val gameListFlow = owner.fetchGameListAsync(filteredGameIds)
            // Each upstream result is emitted only after any region fetch it triggers has
            // finished.
            RegionFilterFlow(gameListFlow, owner).collect(ResultForwarder(this))
        }

        CacheMode.Remote -> {
            val repository = GameRepository.INSTANCE
            repository.getGameDetailList(filteredGameIds)
                .collect(DetailFetchCollector(repository, this))
        }

        CacheMode.Cache -> {
            // A null cache read becomes one empty success rather than no emission.
            val cached =
                GameRepository.INSTANCE.getCachedGames(filteredGameIds) ?: emptyList()
            emit(Result2.Success(cached))
        }

        else -> Unit
    }
}
