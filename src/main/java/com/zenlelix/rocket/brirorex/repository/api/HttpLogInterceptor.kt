/*
 * Decides whether each body is text by sampling its first bytes, and logs the body only in that
 * case. For the request, the body is written into a separate Buffer before being read. For the
 * response, the read uses a clone of the buffered body, so OkHttp still passes the full body on to
 * the caller.
 */
package com.zenlelix.rocket.brirorex.repository.api

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import java.io.EOFException
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * An empty buffer counts as text. A sample with a control character such as 0x01 gives false, and
 * so does one cut mid code point (EOFException).
 */
fun Buffer.isProbablyUtf8() = try {
    val prefix = Buffer()
    val byteCount = size.coerceAtMost(64)
    copyTo(prefix, 0, byteCount)
    var i = 0
    var isUtf8 = true
    // Inspect at most the first 16 code points
    while (i++ < 16) {
        if (prefix.exhausted()) break
        val codePoint = prefix.readUtf8CodePoint()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            isUtf8 = false
            break
        }
    }
    isUtf8
} catch (e: EOFException) {
    false
}

/**
 * Logs each API call of the engine (method, url, code and text bodies) through BoosterLogger.
 */
class HttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body?.let { body ->
            Buffer().also { body.writeTo(it) }.takeIf { it.isProbablyUtf8() }?.readUtf8()
        }
        BoosterLogger.d("--> ${request.method} ${request.url} ${requestBody.orEmpty()}")
        val response = chain.proceed(request)
        // Pulls the whole body into the source buffer so the clone below sees all of it.
        val source = response.body?.source()?.also { it.request(Long.MAX_VALUE) }
        val responseBody = source?.buffer?.takeIf { it.isProbablyUtf8() }?.clone()?.readUtf8()
        BoosterLogger.d("<-- ${response.code} ${request.url} ${responseBody.orEmpty()}")
        return response
    }
}
