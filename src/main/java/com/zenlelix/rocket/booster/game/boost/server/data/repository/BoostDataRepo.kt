/*
 * Serves booster settings, a game-to-boost map and the boost mode list, with local storage as the
 * only store the remote result feeds into. Settings and map calls pass straight to the local
 * source. The mode list is exposed as a cold Flow: each collection emits cached data, optionally
 * refreshes from remote, saves the result, then emits a final state.
 */
package com.zenlelix.rocket.booster.game.boost.server.data.repository

import com.zenlelix.rocket.booster.game.boost.server.data.bean.BoostMode
import com.zenlelix.rocket.booster.game.boost.server.data.datasource.BoostLocalDataSource
import com.zenlelix.rocket.booster.game.boost.server.data.datasource.BoostRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import settings.AppSettings

internal class BoostDataRepo {

    /**
     * Neither source is constructed until a method first touches it.
     */
    private val remoteDataSource: BoostRemoteDataSource by lazy { BoostRemoteDataSource() }
    private val localDataSource: BoostLocalDataSource by lazy { BoostLocalDataSource() }

    private val remoteSource get() = remoteDataSource
    private val localSource get() = localDataSource

    internal fun getBoosterMode(): AppSettings? = localSource.getBoosterMode()
    internal fun saveBoosterMode(boosterMode: AppSettings) { localSource.saveBoosterMode(boosterMode) }

    internal fun getGameBoostMap(): Map<Long, Int> = localSource.getGameBoostMap()
    internal fun saveGameBoostMap(map: Map<Long, Int>) { localSource.saveGameBoostMap(map) }

    // Emits the cached list first; fetches from remote only when requested or when the cache is empty.
    internal fun loadBoostModeList(fromRemote: Boolean): Flow<Resource<List<BoostMode>>> = flow {
        // Collectors get the cached list immediately, possibly empty, before any network call.
        emit(Resource.LoadingState(localSource.getBoostModeList()))
        // An empty cache forces a remote fetch even when fromRemote is false.
        if (fromRemote || localSource.getBoostModeList().isEmpty()) {
            when (val result = remoteSource.fetchBoostModeList()) {
                is com.zenlelix.rocket.commonlibrary.net.ApiResult.Success -> {
                    localSource.saveBoostModeList(result.value.list)
                    // The success list is re-read from local storage after saving.
                    emit(Resource.ResourceSuccess(localSource.getBoostModeList()))
                }
                is com.zenlelix.rocket.commonlibrary.net.ApiResult.Failure -> {
                    // On failure the stale cached list travels with the error.
                    emit(Resource.ErrorState(result.throwable, localSource.getBoostModeList()))
                }
            }
        } else {
            emit(Resource.ResourceSuccess(localSource.getBoostModeList()))
        }
    }

}
