package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterLocalDataSource

/**
 * Creates the local data source of BoosterRepository.
 *
 */
internal val _localDataSource: () -> BoosterLocalDataSource = { BoosterLocalDataSource() }
