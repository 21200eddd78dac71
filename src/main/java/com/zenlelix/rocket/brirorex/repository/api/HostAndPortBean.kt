/*
 * Holds a server endpoint and builds its URL from host, port and an optional path.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class HostAndPortBean(
    var host: String,
    var port: Int,
    var authPath: String? = null,
    var tls: Boolean? = false
) {
    fun getUrl(): String {
        val prefix: String
        val path = authPath ?: ""
        // A null tls means http, so only an explicit true gives https.
        if (tls == true) {
            prefix = "https://$host:$port$path"
        } else {
            prefix = "http://$host:$port$path"
        }
        return prefix
    }
}
