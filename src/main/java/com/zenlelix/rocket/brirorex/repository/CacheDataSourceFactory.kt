/*
 * Supplies a new BoosterCacheDataSource on every call and keeps no instance between calls.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterCacheDataSource

internal object CacheDataSourceFactory : () -> BoosterCacheDataSource {
    override fun invoke(): BoosterCacheDataSource {
        return BoosterCacheDataSource()
    }
}
