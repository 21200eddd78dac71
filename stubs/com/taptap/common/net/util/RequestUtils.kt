// Stand-in for the maker's net SDK class com.taptap.common.net.util.RequestUtils (not served):
// URL building and the timestamp/nonce of MAC signing.
package com.taptap.common.net.util

import android.net.Uri
import com.taptap.environment.TimeOffset
import com.taptap.environment.time.currentTimeMillis
import java.security.SecureRandom

object RequestUtils {
    private val random = SecureRandom()
    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /** domain + "/" + path, with each map entry appended as a query parameter. */
    @JvmStatic
    fun buildUrl(domain: String, path: String, params: Map<String, String?>?): String {
        val base = if (path.startsWith("http://") || path.startsWith("https://")) path
        else domain.trimEnd('/') + "/" + path.trimStart('/')
        val builder = Uri.parse(base).buildUpon()
        params?.forEach { (k, v) -> if (v != null) builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }

    /** Server-adjusted time in seconds. */
    @JvmStatic
    fun getTimestamp(): String = (TimeOffset.currentTimeMillis() / 1000).toString()

    @JvmStatic
    fun getNonce(length: Int): String =
        (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
}
