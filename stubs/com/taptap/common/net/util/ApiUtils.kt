// Stand-in for the maker's net SDK class com.taptap.common.net.util.ApiUtils (not served): the
// default form fields of a store request, URL building and the byte form of the fields that are signed.
package com.taptap.common.net.util

import android.os.Build

object ApiUtils {

    /** A fresh map the caller may add to: the client's platform, system version and time. */
    @JvmStatic
    fun defaultParams(): HashMap<String, String> = hashMapOf(
        "platform" to "android",
        "os_version" to (Build.VERSION.RELEASE ?: ""),
        "time" to RequestUtils.getTimestamp(),
    )

    @JvmStatic
    fun buildUrl(domain: String, path: String, params: Map<String, String>?): String =
        RequestUtils.buildUrl(domain, path, params)

    /** The fields as "k=v" pairs sorted by key and joined by "&", in UTF-8; "sign" itself is left out. */
    @JvmStatic
    fun generateBytes(fields: Map<String, String>): ByteArray =
        fields.filterKeys { it != "sign" }.toSortedMap()
            .entries.joinToString("&") { "${it.key}=${it.value}" }
            .toByteArray(Charsets.UTF_8)
}
