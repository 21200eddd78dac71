/*
 * Describes a cluster by a required name, an optional gateway HostAndPortBean and a mode string.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class ClusterBean(
    var name: String,
    var gatewayEndpoint: HostAndPortBean? = null,
    var mode: String? = null
) {
    /**
     * Server type name constants, but no field here is typed to limit values to them.
     */
    companion object {
        const val SERVER_TYPE_BLACKHOUSE = "BlackHouse"
        const val SERVER_TYPE_DOWNLOAD = "Download"
        const val SERVER_TYPE_HIGHSPEED = "HighSpeed"
    }
}
