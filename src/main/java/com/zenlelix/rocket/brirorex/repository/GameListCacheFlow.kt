/*
 * Emits the local data source's cached game list, read anew on each collection.
 */
package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.flow

internal fun cachedGameListFlow() = flow {
    val cacheGameList = BoosterRepository.localDataSource.cacheGameList
    emit(cacheGameList)
}
