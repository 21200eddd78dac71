package com.zenlelix.rocket.widget.api

import com.zenlelix.rocket.base.net.interceptor.HttpInterceptor
import j.b0
import j.d0
import j.w

class HeaderInterceptor : HttpInterceptor {
    override fun interceptRequest(chain: w.a, request: b0): b0 {
        val newRequestBuilder = request.g()
        // 获取自定义的头
        val headers = HeaderManager.getInstance().getHeaders()
        for ((key, defaultValue) in headers) {
            // A non-null value already on the request is kept; otherwise the HeaderManager value
            // is used.
            val value = request.a(key) ?: defaultValue
            newRequestBuilder.a(key)
            newRequestBuilder.a(key, value)
        }
        return newRequestBuilder.a()
    }

    override fun interceptResponse(httpResult: String, chain: w.a, response: d0): d0 {
        return response
    }
}
