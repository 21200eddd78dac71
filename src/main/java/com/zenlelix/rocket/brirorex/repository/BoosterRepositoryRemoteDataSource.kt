package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterRemoteDataSource

/**
 * Creates the remote data source of BoosterRepository.
 *
 */
internal val _remoteDataSource: () -> BoosterRemoteDataSource = { BoosterRemoteDataSource() }
