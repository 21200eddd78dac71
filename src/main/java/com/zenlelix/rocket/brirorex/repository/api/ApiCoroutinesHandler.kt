/*
 * Wraps a suspending Retrofit call in a Flow that runs on the IO dispatcher and emits the payload
 * of an accepted response. A response is accepted only when HTTP succeeded, the body is present
 * and its uppercased errno equals Errno.OK; any other errno throws ApiException, which is never
 * retried. Other failures are retried after retryDelayTime while the retry index is below
 * retryTimes, so the default of 2 allows three attempts in all. When isIgnoreException is true, a
 * final failure is printed and the flow completes empty; otherwise the failure is rethrown to the
 * collector.
 */
package com.zenlelix.rocket.brirorex.repository.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response

internal object ApiCoroutinesHandler {

    suspend fun <T> commRequestHandler(
        request: (suspend () -> Response<ApiResponse<T>>),
        retryTimes: Int = 2,
        isIgnoreException: Boolean = true,
        retryDelayTime: Long = 100
    ): Flow<T?> {

        return flow {
            val response = request()
            val data = response.body()

            when (response.isSuccessful && data != null) {
                true -> {
                    when (data.result.errno.uppercase()) {
                        Errno.OK.value -> {
                            // The payload may itself be null, so a successful call can emit null.
                            emit(data.data)
                        }
                        else -> throw ApiException(data.result)
                    }
                }

                false -> {
                    val errorMsg = response.errorBody()?.string()
                    with(StringBuilder()) {
                        errorMsg?.let {
                            try {
                                append(JSONObject(it).getString("message"))
                            } catch (error: JSONException) {
                                // nothing to do
                            }

                            append("\n")
                        }
                    }
                    throw HttpException(response)
                }
            }
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, index ->
                delay(retryDelayTime)
                (index >= retryTimes).not() && ((cause is ApiException).not())
            }.catch {
                if (isIgnoreException.not()) {
                    throw it
                }
                it.printStackTrace()
            }
    }
}
