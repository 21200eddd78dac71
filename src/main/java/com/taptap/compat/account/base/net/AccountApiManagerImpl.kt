/*
 * Carries out account requests through the shared TapApiManager and converts its NetResult stream
 * into ResponseWrapper values. Each method copies the caller's parameters into new RequestParams
 * with the method forced to match the call, then wraps the manager's flow so every collected
 * result maps to one wrapped response.
 */
package com.taptap.compat.account.base.net

import com.taptap.compat.net.TapApiManager
import com.taptap.compat.net.errors.TapOtherError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.rentarex.HttpMethod
import net.rentarex.NetResult
import net.rentarex.RequestParams
import response.ResponseWrapper

internal class AccountApiManagerImpl : AccountApi {
    override suspend fun <T> post(params: RequestParams<T>): Flow<ResponseWrapper<out T?>> {
        // The method in params is ignored; the copy always uses POST, keeping auth flag, base URL,
        // path, query map, parser and sign flag.
        val result = TapApiManager.getInstance().post(
            RequestParams(
                HttpMethod.POST,
                params.isOauth,
                params.baseUrl,
                params.path,
                params.queryMaps,
                params.parser,
                params.isIgnoreSign
            )
        )
        // Mapping runs only while a collector collects; any result that is neither Success nor
        // Failed becomes a failure carrying an "other" error.
        return object : Flow<ResponseWrapper<out T?>> {
            override suspend fun collect(collector: FlowCollector<ResponseWrapper<out T?>>) {
                result.collect {
                    collector.emit(
                        when (it) {
                            is NetResult.Success -> ResponseWrapper.Success<T?>(it.value)
                            is NetResult.Failed -> ResponseWrapper.Failed(it.throwable)
                            else -> ResponseWrapper.Failed(TapOtherError("other"))
                        }
                    )
                }
            }
        }
    }

    override suspend fun <T> get(params: RequestParams<T>): Flow<ResponseWrapper<out T?>> {
        // Same as post but through fetch, with GET forced on the copied parameters.
        val result = TapApiManager.getInstance().fetch(
            RequestParams(
                HttpMethod.GET,
                params.isOauth,
                params.baseUrl,
                params.path,
                params.queryMaps,
                params.parser,
                params.isIgnoreSign
            )
        )
        return object : Flow<ResponseWrapper<out T?>> {
            override suspend fun collect(collector: FlowCollector<ResponseWrapper<out T?>>) {
                result.collect {
                    collector.emit(
                        when (it) {
                            is NetResult.Success -> ResponseWrapper.Success(it.value)
                            is NetResult.Failed -> ResponseWrapper.Failed(it.throwable)
                            else -> ResponseWrapper.Failed(TapOtherError("other"))
                        }
                    )
                }
            }
        }
    }
}
