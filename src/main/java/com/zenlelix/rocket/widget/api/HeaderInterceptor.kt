/*
 * Rewrites each outgoing request so every header that HeaderManager supplies appears once. A value
 * the request already carries is kept, and otherwise the manager's value is used. Responses pass
 * through unchanged.
 */
package com.zenlelix.rocket.widget.api

import com.zenlelix.rocket.base.net.interceptor.RequestModifier
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : RequestModifier {
    override fun modifyRequest(chain: Interceptor.Chain, request: Request): Request {
        val newRequestBuilder = request.newBuilder()
        // 获取自定义的头
        val headers = HeaderManager.getInstance().getHeaders()
        for ((key, defaultValue) in headers) {
            val value = request.header(key) ?: defaultValue
            // Clearing the key first removes any duplicate entries before the single chosen value
            // is added back.
            newRequestBuilder.removeHeader(key)
            newRequestBuilder.addHeader(key, value)
        }
        return newRequestBuilder.build()
    }

    fun interceptResponse(httpResult: String, chain: Interceptor.Chain, response: Response): Response {
        return response
    }
}
