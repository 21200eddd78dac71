/*
 * Describes a named node with an optional title, location, group list and a structured ping host
 * and port, and converts that ping into a socket address.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep
import java.net.InetSocketAddress

@Keep
data class BoosterNodeV2Bean(
    var name: String,
    var title: String? = null,
    var area: String? = null,
    var country: String? = null,
    var city: String? = null,
    var optional: Boolean? = false,
    var ping: HostAndPortBean? = null,
    var groupList: List<ClusterBean>? = null,
) {
    fun convertToSocketAddress(): InetSocketAddress? {
        // Returns null when ping is null; otherwise it builds the address from ping's own host and
        // port.
        return ping?.run { InetSocketAddress(host, port) }
    }
}
