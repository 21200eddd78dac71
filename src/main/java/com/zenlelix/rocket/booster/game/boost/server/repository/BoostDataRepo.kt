/*
 * A single shared repository that serves boost modes from the local cache, refreshes them from the
 * server, and passes the booster mode and node map straight through to local storage.
 * loadBoostModeList first emits the cached list as Loading and then emits one final result.
 * lastUpdateTime lives only in memory, so the first load in each process goes to the server.
 */
package com.zenlelix.rocket.booster.game.boost.server.repository

import com.zenlelix.rocket.booster.game.boost.server.data.bean.BoostMode
import com.zenlelix.rocket.booster.game.boost.server.datasource.BoostDataLocalDS
import com.zenlelix.rocket.booster.game.boost.server.datasource.BoostDataRemoteDS
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BoostDataRepo private constructor() {

    companion object {

        internal val INSTANCE: BoostDataRepo by lazy { BoostDataRepo() }

    }

    /**
     * Zero means this instance has not tried the server yet; the value is set after every attempt,
     * including failed ones.
     */
    private var lastUpdateTime = 0L

    private val localDataSource: BoostDataLocalDS by lazy { BoostDataLocalDS() }

    private val remoteDataSource: BoostDataRemoteDS by lazy { BoostDataRemoteDS() }

    fun getBoosterMode(): BoosterMode2? {
        return localDataSource.getBoosterMode()
    }

    fun getNodeList(): Map<Long, Int?>? {
        return localDataSource.getNodeList()
    }

    fun saveBoosterMode(boosterMode: BoosterMode2) {
        localDataSource.saveBoosterMode(boosterMode)
    }

    fun saveNodeList(map: Map<Long, Int?>) {
        localDataSource.saveNodeList(map)
    }

    fun loadBoostModeList(fromRemote: Boolean): Flow<Resource<List<BoostMode>>> = flow {
        emit(Resource.Loading(localDataSource.getBoostModeList()))
        // Query the server only when asked to, when nothing is cached or nothing was fetched yet
        if (fromRemote || localDataSource.getBoostModeList().isEmpty() || lastUpdateTime == 0L) {
            when (val result = remoteDataSource.getBoostModeList()) {
                is Result2.Failed -> {
                    // On failure the cached list is still delivered alongside the error.
                    emit(Resource.Error(result.throwable, localDataSource.getBoostModeList()))
                }
                is Result2.Success -> {
                    // The emitted list is read back from storage, so if saving failed, the old
                    // cache is emitted as Success.
                    localDataSource.saveBoostModeList(result.value.modes)
                    emit(Resource.Success(localDataSource.getBoostModeList()))
                }
            }
            // Because this is set even after a failure, later calls with fromRemote false and a
            // non-empty cache skip the server.
            lastUpdateTime = System.currentTimeMillis()
        } else {
            emit(Resource.Success(localDataSource.getBoostModeList()))
        }
    }

}
