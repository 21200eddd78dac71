/*
 * Combines a local game cache with a remote source for versions and details, turning entities into
 * GameBean on read and back into entities on write. Cached list lookups keep only games that pass
 * isMainlandGame, and a null result from the DAO stays null. Remote calls return Flows of Result2.
 * updateGameState reads from the cache, changes the beans and writes them back with a single
 * saveGames call.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.GameDataRepository
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.isMainlandGame
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.toGameBean
import com.zenlelix.rocket.booster.service.game.data.v2.mapper.toGameEntity
import com.zenlelix.rocket.booster.service.game.data.v2.remote.GameVersionRemoteDS
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.GameDetailResponse
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GameRepository private constructor() {

    companion object {
        internal val INSTANCE: GameRepository by lazy { GameRepository() }
    }

    private val cacheDao by lazy {
        GameDataRepository()
    }

    private val remoteApi by lazy {
        GameVersionRemoteDS()
    }

    fun getCachedGame(gameId: Long): GameBean? {
        return cacheDao.getGame(gameId)?.toGameBean()
    }

    fun getCachedGames(gameIds: List<Long>): List<GameBean>? {
        // Filtering runs after conversion because isMainlandGame works on GameBean, so
        // non-mainland games are never returned even when their ids were asked for.
        return cacheDao.getGamesByIds(gameIds)?.map { it.toGameBean() }?.filter { it.isMainlandGame() }
    }

    fun getCachedGamesByPackage(pkg: List<String>): List<GameBean>? {
        return cacheDao.getGamesByPackages(pkg)?.map { it.toGameBean() }?.filter { it.isMainlandGame() }
    }

    fun getCacheGameLiveData(gameId: Long): LiveData<GameBean?>? {
        // The LiveData map converts every emission, and a null entity is passed on as null.
        return cacheDao.getGameLiveData(gameId)?.map { it?.toGameBean() }
    }

    suspend fun getRemoteString(): Flow<Result2<String>> {
        return remoteApi.getGameDataVersion()
    }

    suspend fun getGameDetailList(gameIds: List<Long>): Flow<Result2<GameDetailResponse>> {
        // Ids of zero or below are dropped, for example [0, 5, -1] becomes [5].
        val validIds = gameIds.filter { it > 0L }
        // With no valid ids, a single empty response is emitted and no remote call is made.
        return if (validIds.isEmpty()) {
            flow {
                emit(Result2.Success(value = GameDetailResponse()))
            }
        } else {
            remoteApi.getGameDetail(validIds)
        }
    }

    fun saveGames(list: List<GameBean>) {
        cacheDao.saveGames(list.map { it.toGameEntity() })
    }

    fun updateGameState(gameId: Long, state: Int) {
        if (state == 0) {
            // Drop this game from the region lists of its related games, then store the new state
            val game = getCachedGame(gameId) ?: return
            // Each region entry's gameId is treated as the id of a related cached game.
            val regionIds = game.regions?.map { it.gameId }
            // Only related games that pass the mainland filter are edited. If the lookup returns
            // null, nothing is saved, not even the new state.
            val regions = getCachedGames(regionIds ?: emptyList()) ?: return
            val newData = regions.map {
                it.copy(regions = it.regions?.toMutableList()?.also {
                    it.removeAll { ex -> ex.gameId == gameId }
                })
            }.toMutableList().apply {
                // The game itself is added with its new flag, so the related games and the state
                // are written in one call.
                add(game.copy(flag = state))
            }
            saveGames(newData)
        } else {
            // Any nonzero state only changes the flag and leaves the related games as they are.
            val game = getCachedGame(gameId) ?: return
            saveGames(listOf(game.copy(flag = state)))
        }
    }

}
