package com.zenlelix.rocket.base.net.coroutines

import com.zenlelix.rocket.base.net.http.response.BaseResponse
import com.zenlelix.rocket.base.net.http.response.Errno
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs one API request as a flow on the IO dispatcher: emits the data of an OK answer, and fails
 * with HttpException for an HTTP error or an empty body, or with the server's errmsg otherwise.
 */
class CommRequestHandler private constructor() {

    companion object {
        val instance: CommRequestHandler by lazy { CommRequestHandler() }
    }

    /**
     * pageSize, timeoutFromCache and timeOutAtLocal describe paging and a local cache fallback;
     * this handler requests one page and keeps no cache, so they do not change the request.
     */
    fun <T> commRequest(
        request: suspend () -> Response<BaseResponse<T>>,
        pageSize: Int = 0,
        timeoutFromCache: Boolean = false,
        timeOutAtLocal: Long = 0L
    ): Flow<T?> = flow {
        val response = request()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        if (body.result.errno.uppercase() != Errno.OK.value) throw IllegalStateException(body.result.errmsg)
        emit(body.data)
    }.flowOn(Dispatchers.IO)
}
