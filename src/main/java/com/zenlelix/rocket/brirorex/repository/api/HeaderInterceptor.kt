/*
 * Adds ApiClientManager's default headers to every outgoing OkHttp request, keeps any value the
 * request already has, and sends the rebuilt request down the chain.
 */
package com.zenlelix.rocket.brirorex.repository.api

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
        // Headers already set on the request win over the default ones
        ApiClientManager.buildHeaders().forEach { (t, u) ->
            val oldValue = request.header(t)
            // request.header gives only the last value for a name, so a header sent with several
            // values leaves with just one.
            val value = oldValue ?: u
            builder.removeHeader(t)
            builder.header(t, value)
        }

        return chain.proceed(builder.build())
    }
}
