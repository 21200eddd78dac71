/*
 * Emits the repository's cached value for the key, read anew on each collection.
 */
package com.zenlelix.rocket.brirorex.repository

import kotlinx.coroutines.flow.flow

internal fun cacheAsyncFlow(key: String) = flow {
    val localCache = BoosterRepository.getCache(key)
    emit(localCache)
}
