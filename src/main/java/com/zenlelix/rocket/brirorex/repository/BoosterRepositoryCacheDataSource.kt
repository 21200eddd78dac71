package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterCacheDataSource

/**
 * Creates the cache data source of BoosterRepository.
 *
 */
internal val _cacheDataSource: () -> BoosterCacheDataSource = { BoosterCacheDataSource() }
