/*
 * Declares suspend request calls, each returning a Flow of Result2 for the parsed type. get and
 * post take a full BoosterRequestParams. The WithSource variants take the source, path, oauth
 * flag, body and a required parser class as separate arguments.
 */
package com.zenlelix.rocket.commonlibrary.network

import kotlinx.coroutines.flow.Flow

/** The name most callers use for this API. */
typealias BriroRexApi2 = IBriroRexApi

interface IBriroRexApi {

    suspend fun <T> get(params: BoosterRequestParams<T>): Flow<Result2<T>>

    suspend fun <T> post(params: BoosterRequestParams<T>): Flow<Result2<T>>

    suspend fun <T> getWithSource(
        requestSourceType: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>>

    suspend fun <T> postWithSource(
        requestSourceType: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>>

    /**
     * BoosterClient.dispatch routes DELETE requests here.
     */
    suspend fun <T> deleteWithSource(
        requestSourceType: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>>
}
