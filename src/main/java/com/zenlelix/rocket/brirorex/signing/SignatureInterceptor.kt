/*
 * Appends a sig query parameter: the SHA-256 hex of the uppercased method, host, encoded path, a
 * literal "?" and a sorted query string. intercept builds that string with buildQueryString,
 * hashes it with sha256Hex and sends the rewritten URL down the chain.
 */
package com.zenlelix.rocket.brirorex.signing

import com.blankj.utilcode.util.ConvertUtils
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截器：
 * 对请求添加签名。
 */
class SignatureInterceptor : Interceptor {

    /**
     * 计算字符串的 SHA-256 摘要
     *
     * @param str 待处理字符串
     * @return 十六进制摘要字符串，失败时为空字符串
     */
    private fun sha256Hex(str: String): String {
        return try {
            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.reset()
            // Kotlin's toByteArray defaults to UTF-8, so non-ASCII query values are hashed as
            // their UTF-8 bytes.
            sha256.update(str.toByteArray())
            ConvertUtils.bytes2HexString(sha256.digest(), false)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 构建用于签名的 QueryString：
     * 忽略空值参数，按 key 排序后以 "&" 拼接，如 "id=1&age=2"。
     */
    fun buildQueryString(url: HttpUrl): String {
        // One entry per name: for a repeated name, the last non-empty value wins. Empty and
        // valueless parameters are dropped, and names and values are OkHttp's decoded forms.
        val queryMap = hashMapOf<String, String>()
        (0 until url.querySize).forEach { index ->
            val value = url.queryParameterValue(index)
            if (value?.isNotEmpty() == true) {
                queryMap[url.queryParameterName(index)] = value
            }
        }

        val queryParams = StringBuilder()
        // Plain String ordering is case-sensitive, so "b=2&a=3&A=1" becomes "A=1&a=3&b=2".
        queryMap.keys.sorted().forEach { key ->
            val value = queryMap[key] ?: return@forEach
            if (queryParams.isNotEmpty()) {
                queryParams.append("&")
            }
            queryParams.append(key).append("=").append(value)
        }
        return queryParams.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        val method = request.method
        val baseForSignature = method.uppercase(Locale.getDefault()) + url.host + url.encodedPath +  "?" + buildQueryString(url)

        val sig = sha256Hex(baseForSignature)

        // sig is added after hashing, so it is not part of the signed string.
        val newUrl = url.newBuilder().addQueryParameter("sig", sig).build()
        val newRequest = request.newBuilder().url(newUrl).build()
        try {
            return chain.proceed(newRequest)
        } catch (e: IllegalArgumentException) {
            // Wraps the exception's cause, not the exception itself, so the failure surfaces as an
            // IOException.
            throw IOException(e.cause)
        }
    }

}
