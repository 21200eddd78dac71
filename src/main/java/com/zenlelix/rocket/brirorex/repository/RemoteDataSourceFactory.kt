/*
 * Supplies a new BoosterRemoteDataSource on every call and keeps no instance between calls.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterRemoteDataSource

internal object RemoteDataSourceFactory : () -> BoosterRemoteDataSource {
    override fun invoke(): BoosterRemoteDataSource {
        return BoosterRemoteDataSource()
    }
}
