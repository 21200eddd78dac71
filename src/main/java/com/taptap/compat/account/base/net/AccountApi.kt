/*
 * Defines suspending POST and GET calls that turn request parameters into a flow of wrapped
 * responses.
 */
package com.taptap.compat.account.base.net

import kotlinx.coroutines.flow.Flow
import net.rentarex.RequestParams
import response.ResponseWrapper

interface AccountApi {
    suspend fun <T> post(params: RequestParams<T>): Flow<ResponseWrapper<out T?>>
    suspend fun <T> get(params: RequestParams<T>): Flow<ResponseWrapper<out T?>>
}
