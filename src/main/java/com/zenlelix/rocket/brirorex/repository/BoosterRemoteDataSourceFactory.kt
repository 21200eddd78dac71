/*
 * A function object whose every invocation returns a new BoosterRemoteDataSource.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterRemoteDataSource

internal object BoosterRemoteDataSourceFactory: () -> BoosterRemoteDataSource {
    override fun invoke(): BoosterRemoteDataSource {
        return BoosterRemoteDataSource()
    }
}
