/*
 * Adapts TapApiManager to the DataSource2 interface. load picks GET or POST from the request
 * method and passes the path, the OAuth flag and the query body as a string map, with device OAuth
 * set to true in both. Each API result is re-emitted as a Result2. A success arrives as raw JSON
 * and is converted to T with params.parser. DELETE gets a Failed result without any network call.
 */
package com.zenlelix.rocket.request.taptap

import com.google.gson.JsonElement
import com.zenlelix.rocket.datasource.DataSource2
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.toStringMap
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
import com.zenlelix.rocket.commonlibrary.network.Result2
import compat.net.api.TapApiManager
import network.request.Result2 as ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class TapTapRequest : DataSource2 {

    /**
     * The flow builder is cold, so no request starts until a collector subscribes, and each
     * collection issues a new request.
     */
    override suspend fun <T> load(params: BoosterRequestParams<T>): Flow<Result2<T>> =
        flow {
            when(params.requestMethod) {
                HttpMethod.GET -> {
                    // A null queryBody becomes an empty map. Asking for JsonElement keeps the
                    // response untyped so that the conversion to T can use the caller's parser.
                    TapApiManager.instance.getWithParams<JsonElement>(
                        isOAuth = params.oauth,
                        isDeviceOAuth = true,
                        url = params.path,
                        queryMaps = params.queryBody?.toStringMap().orEmpty(),
                        clazz = JsonElement::class.java
                    ).collect {
                        when(it) {
                            is ApiResult.Success -> {
                                // return@collect only ends handling of this one API result, so
                                // later results from the same upstream flow are still collected.
                                val clazz = params.parser ?: run {
                                    emit(Result2.Failed(IllegalStateException("parser is null")))
                                    return@collect
                                }
                                // JsonElement.toString() yields JSON text, which fromJson turns
                                // into T using the parser class.
                                emit(Result2.Success(it.value.toString().fromJson(clazz)))
                            }
                            is ApiResult.Failed -> {
                                emit(Result2.Failed(it.throwable))
                            }
                        }
                    }
                }
                HttpMethod.POST -> {
                    // POST sends the query body through queryMaps, the same parameter the GET
                    // branch uses.
                    TapApiManager.instance.postWithParams<JsonElement>(
                        isOAuth = params.oauth,
                        isDeviceOAuth = true,
                        url = params.path,
                        queryMaps = params.queryBody?.toStringMap().orEmpty(),
                        clazz = JsonElement::class.java
                    ).collect {
                        when(it) {
                            is ApiResult.Success -> {
                                val clazz = params.parser ?: run {
                                    emit(Result2.Failed(IllegalStateException("parser is null")))
                                    return@collect
                                }
                                emit(Result2.Success(it.value.toString().fromJson(clazz)))
                            }
                            is ApiResult.Failed -> {
                                emit(Result2.Failed(it.throwable))
                            }
                        }
                    }
                }
                HttpMethod.DELETE -> {
                    // DELETE emits this single Failed result and the flow then completes.
                    emit(Result2.Failed(IllegalStateException("no support")))
                }
            }
        }

}
