/*
 * Takes a FlowCollector and a Throwable, the shape of a Flow catch action. The collector is never
 * used, so an ignored error ends the flow without emitting anything.
 */
package com.zenlelix.rocket.request.brirorex

import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求出错时，除非参数要求忽略异常，否则继续抛出。
 */
internal class RequestCoreErrorHandler constructor(
    private val params: BoosterRequestParams<*>
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        if (!params.isIgnoreException) {
            throw exception
        }
    }
}
