/*
 * Fetches the remote game list, stores it through the local data source on the IO dispatcher, then
 * reports through the optional callbacks. BoosterRepository.updating is cleared on failure or when
 * the local store signals completion, and gameListUpdate is set on success.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal suspend fun updateGameList(
    onFailed: ((e: Throwable) -> Unit)?,
    onSuccess: ((data: List<BoosterGameBean>) -> Unit)?
) {
    BoosterRepository.remoteDataSource.getGameList("")
        .map {
            // A null response body becomes an empty list, which is still stored and reported
            // through onSuccess.
            val list = it?.games ?: listOf()
            BoosterRepository.localDataSource.updateGameList(list) { BoosterRepository.updating = false }
            list
        }
        .flowOn(Dispatchers.IO)
        .catch {
            BoosterRepository.updating = false
            onFailed?.invoke(it)
        }
        .collect {
            BoosterRepository.gameListUpdate = true
            onSuccess?.invoke(it)
        }
}
