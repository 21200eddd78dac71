/*
 * Declares a suspending loader that turns typed request parameters into a flow of results.
 */
package com.zenlelix.rocket.datasource

import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

interface DataSource2 {

    suspend fun <T> load(requestParams: BoosterRequestParams<T>): Flow<Result2<T>>
}
