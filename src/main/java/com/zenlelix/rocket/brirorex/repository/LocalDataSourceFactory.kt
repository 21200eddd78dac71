/*
 * Supplies a new BoosterLocalDataSource on every call and keeps no instance between calls.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.datasource.BoosterLocalDataSource

internal object LocalDataSourceFactory : () -> BoosterLocalDataSource {
    override fun invoke(): BoosterLocalDataSource {
        return BoosterLocalDataSource()
    }
}
