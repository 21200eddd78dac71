/*
 * Describes a node by id, location strings and several address strings, and turns its ping text
 * into a socket address.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep
import java.net.InetSocketAddress

@Keep
data class BoosterNodeBean(
    var nodeId: Long = 0,
    var area: String = "",
    var country: String = "",
    var city: String = "",
    var ping: String = "",
    var blackHouse: String = "",
    var highSpeed: String = "",
    var download: String = ""
) {
    fun convertToSocketAddress(): InetSocketAddress {
        val pings = ping.split(":")
        val host = pings.getOrNull(0) ?: ""
        // Splits ping on ":". For example, "a:443" gives host "a" and port 443. A missing port
        // gives 0, and a non-numeric port throws NumberFormatException.
        val port = pings.getOrNull(1)?.toInt() ?: 0
        return InetSocketAddress(host, port)
    }
}
