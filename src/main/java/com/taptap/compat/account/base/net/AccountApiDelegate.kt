/*
 * Forwards account requests to an AccountApi set at runtime through setApi, after rejecting
 * parameters whose method does not match the call. Until setApi runs, each call returns a flow
 * emitting one failure.
 */
package com.taptap.compat.account.base.net

import app.exception.PluginStateException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.rentarex.HttpMethod
import net.rentarex.RequestParams
import response.ResponseWrapper

internal object AccountApiDelegate : AccountApi {

    private var api: AccountApi? = null

    override suspend fun <T> post(params: RequestParams<T>): Flow<ResponseWrapper<out T?>> {
        // A GET-typed request here throws at once instead of returning a failed flow.
        when (params.method) {
            HttpMethod.GET -> throw IllegalArgumentException("Reject: GET params be put into the method.")
            else -> {}
        }
        // Without a registered api, emit a single failure instead of performing the request
        return api?.post(params) ?: flow { emit(ResponseWrapper.Failed(PluginStateException())) }
    }

    override suspend fun <T> get(params: RequestParams<T>): Flow<ResponseWrapper<out T?>> {
        return when (params.method) {
            HttpMethod.POST -> throw IllegalArgumentException("Reject: POST params be put into the method.")
            else -> api?.get(params) ?: flow { emit(ResponseWrapper.Failed(PluginStateException())) }
        }
    }

    /**
     * Replaces any earlier api; later calls go to the new one.
     */
    fun setApi(api: AccountApi) {
        this.api = api
    }
}
