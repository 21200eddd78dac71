/*
 * Signs requests with a MAC-style Authorization header. Subclasses supply buildAuthValue, and sign
 * stores a non-null result in the header map under "Authorization". buildMacHeader parses the URL
 * and takes a timestamp and a nonce from randomNonce(5). It then derives the request URI, host and
 * port and joins them into a newline-separated string. That string is signed with HMAC-SHA1 under
 * macKey, Base64-encoded, and formatted as MAC id, ts, nonce and mac parameters.
 */
package com.taptap.common.net

import android.text.TextUtils
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import net.alveto.currentTimestamp
import net.alveto.randomNonce

abstract class MacAuthRequest : RequestSigner {

    private val headerName = "Authorization"
    /**
     * Returns null when ts, nonce, method, host or port is empty; uri may be empty. Each part is
     * followed by a newline, so with no ext the result is like
     * "ts\nnonce\nGET\n/v1/a\nhost\n443\n\n".
     */
    private fun buildMacString(ts: String, nonce: String, method: String, uri: String, host: String, port: String, ext: String): String? {
        if (TextUtils.isEmpty(ts)
                || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(method)
                || TextUtils.isEmpty(host)
                || TextUtils.isEmpty(port)) {
            return null
        }

        var builder = StringBuilder()
        builder.append(ts)
                .append("\n")
                .append(nonce)
                .append("\n")
                .append(method)
                .append("\n")
                .append(uri)
                .append("\n")
                .append(host)
                .append("\n")
                .append(port)
                .append("\n")
        if (TextUtils.isEmpty(ext)) {
            builder.append("\n") //没有ext，为增加空行
        } else {
            builder.append(ext)
                    .append("\n")
        }
        return builder.toString()
    }

    /**
     * Key bytes use the platform default charset and data uses UTF-8; the digest is Base64-encoded
     * without line breaks. Checked crypto exceptions are rethrown as unchecked ones.
     */
    private fun hmacSha1Base64(data: String?, key: String?): String {
        try {
            var keyBytes = key?.toByteArray()
            val signingKey = SecretKeySpec(keyBytes, "HmacSHA1")
            // 生成一个指定 Mac 算法 的 Mac 对象
            val mac = Mac.getInstance("HmacSHA1")
            // 用给定密钥初始化 Mac 对象
            mac.init(signingKey)
            // 完成 Mac 操作
            var rawHmac = mac.doFinal(data?.toByteArray(Charset.forName("UTF-8")))

            return String(Base64.encode(rawHmac, Base64.NO_WRAP), Charset.forName("UTF-8"))
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        } catch (e: InvalidKeyException) {
            throw IllegalStateException(e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
    }

    abstract fun buildAuthValue(header: Map<String, String>, requestMethod: String, url: String): String?

    override fun sign(header: MutableMap<String, String>, requestMethod: String, url: String) {
        // A null auth value leaves the header map unchanged.
        buildAuthValue(header, requestMethod, url)?.apply {
            header.put(
                headerName,
                this
            )
        }
    }

    protected fun buildMacHeader(
        url: String,
        requestMethod: String,
        id: String?,
        macKey: String?
    ): String? {

        try {
            val requestUrl = URL(url)

            val timestamp = currentTimestamp()
            val nonce = randomNonce(5)
            val host = requestUrl.host
            val indexOf = url.indexOf(host, ignoreCase = false)
            var uri = url.substring(indexOf + host.length)
            if (requestUrl.port != -1) {
                uri = uri.removePrefix(":" + requestUrl.port)
            }

            // An explicit port in the URL is used as is; otherwise https gives 443 and anything else gives 80.
            var port = "80"
            if (url.startsWith("https", ignoreCase = false)) {
                port = "443"
            }
            if (requestUrl.port != -1) {
                port = requestUrl.port.toString()
            }

            // ext is always empty here, so the signed string ends with a blank line.
            val macString = buildMacString(timestamp, nonce, requestMethod, uri, host, port, "")
            val macValue = hmacSha1Base64(macString, macKey)

            val builder = StringBuilder()
            // Produces MAC id="…",ts="…",nonce="…",mac="…", using the same timestamp and nonce
            // that were signed.
            builder.append("MAC ")
                .append(
                    formatParam(
                        "id",
                        id
                    )
                )
                .append(",").append(
                    formatParam(
                        "ts",
                        timestamp
                    )
                )
                .append(",").append(
                    formatParam(
                        "nonce",
                        nonce
                    )
                )
                .append(",").append(
                    formatParam(
                        "mac",
                        macValue
                    )
                )

            return builder.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * For example, ("ts", "1700") gives ts="1700"; an empty key or value gives null.
     */
    protected fun formatParam(key: String?, value: String?): String? {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null
        }
        return key + "=" + "\"" + value + "\""
    }
}
