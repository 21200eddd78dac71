package com.zenlelix.rocket.base.net.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An interceptor that only rewrites the request: the chain goes on with what [modifyRequest]
 * returns.
 */
interface RequestModifier : Interceptor {

    fun modifyRequest(chain: Interceptor.Chain, request: Request): Request

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(modifyRequest(chain, chain.request()))
}
