/*
 * Routes each API request to a data source chosen by its RequestSource. The init block maps
 * TAP_BOOSTER to BriroRexRequest2 and TAP_TAP to TapTapRequest, and it leaves every other source
 * unmapped. The get, post and *WithSource methods each pack their arguments into a
 * BoosterRequestParams with the matching HttpMethod and pass it to handleRequest. handleRequest
 * checks authentication when oauth is set, and otherwise returns the data source's load Flow
 * unchanged.
 */
package com.zenlelix.rocket.common.net

import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.response.BriroRexResult
import com.zenlelix.rocket.datasource.DataSource2
import com.zenlelix.rocket.request.brirorex.BriroRexRequest2
import com.zenlelix.rocket.request.taptap.TapTapRequest
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BriroRexApiManager : IBriroRexApi {
    /**
     * The map is written only in init, so it stays fixed for the manager's lifetime, and EnumMap
     * returns null for any key that has no entry.
     */
    private val handlers = EnumMap<RequestSource, DataSource2>(RequestSource::class.java)

    init {
        RequestSource.values().forEach {
            when (it) {
                RequestSource.TAP_BOOSTER -> handlers[it] = BriroRexRequest2()
                RequestSource.TAP_TAP -> handlers[it] = TapTapRequest()
                else -> {
                }
            }
        }
    }

    private suspend fun <T> handleRequest(params: BoosterRequestParams<T>): Flow<Result2<T>> {
        if (params.oauth) {
            // A null user-data interface and a token that fails isTokenValid both leave token null
            // and take the failure path.
            val token = UserRouter.getUserDataInterface()?.takeIf { it.isTokenValid() }
            if (token == null) {
                logInfoWithBriroRexTag("--------oauth failed path${params.path}")

                // The auth failure comes back as a one-item Flow holding Result2.Failed with the
                // AUTH_EMPTY_ERROR code and name, not as a thrown exception, and no data source is
                // called.
                return flow<Result2<T>> {
                    emit(
                        Result2.Failed(
                            BoosterApiException(
                                BriroRexResult(
                                    BriroRexApiError.AUTH_EMPTY_ERROR.value,
                                    BriroRexApiError.AUTH_EMPTY_ERROR.name
                                )
                            )
                        )
                    )
                }
            }
        }
        val dataSource = handlers[params.requestSourceType]
        // A source without a handler, meaning any value other than TAP_BOOSTER or TAP_TAP, makes
        // !! throw a NullPointerException here.
        return dataSource!!.load(params)
    }

    override suspend fun <T> get(params: BoosterRequestParams<T>): Flow<Result2<T>> {
        // The params are rebuilt through getWithSource, so the request is sent as GET whatever
        // method they carried, and a null parser makes !! throw.
        return getWithSource(params.requestSourceType, params.path, params.oauth, params.queryBody, params.parser!!)
    }

    override suspend fun <T> getWithSource(
        source: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>> {
        val params = BoosterRequestParams(HttpMethod.GET, source, path, parserClass, queryBody, oauth)
        return handleRequest(params)
    }

    override suspend fun <T> post(params: BoosterRequestParams<T>): Flow<Result2<T>> {
        // This is the same rebuild as in get, except that the method becomes POST.
        return postWithSource(params.requestSourceType, params.path, params.oauth, params.queryBody, params.parser!!)
    }

    override suspend fun <T> postWithSource(
        source: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>> {
        val params = BoosterRequestParams(HttpMethod.POST, source, path, parserClass, queryBody, oauth)
        return handleRequest(params)
    }

    override suspend fun <T> deleteWithSource(
        source: RequestSource,
        path: String,
        oauth: Boolean,
        queryBody: Any?,
        parserClass: Class<T>
    ): Flow<Result2<T>> {
        val params = BoosterRequestParams(HttpMethod.DELETE, source, path, parserClass, queryBody, oauth)
        return handleRequest(params)
    }
}
