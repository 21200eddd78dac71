package com.zenlelix.rocket.request.brirorex

import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import kotlinx.coroutines.m3.g_2

/**
 * 请求出错时，除非参数要求忽略异常，否则继续抛出。
 */
internal class RequestCoreErrorHandler constructor(
    private val params: BoosterRequestParams<*>
) : suspend (g_2<*>, Throwable) -> Unit {

    /**
     * When params.isIgnoreException is set, the exception is dropped and this returns normally;
     * collector is never used.
     */
    override suspend fun invoke(collector: g_2<*>, exception: Throwable) {
        if (!params.isIgnoreException) {
            throw exception
        }
    }
}
