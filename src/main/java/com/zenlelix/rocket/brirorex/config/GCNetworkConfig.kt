/*
 * Describes the console network setup as optional Wi-Fi and access-point settings, each with an
 * enable flag and a proxy address and port.
 */
package com.zenlelix.rocket.brirorex.config

import androidx.annotation.Keep

@Keep
class GCNetworkConfig {

    var wifiConfig: WifiConfig? = null

    var apConfig: ApConfig? = null

    /**
     * isEnable is mutable; GCBoosterRequest clears it when Wi-Fi availability is set false.
     */
    data class WifiConfig(
            var isEnable: Boolean,
            val proxyIp: String?,
            val proxyPort: Int?,
            val ip: String?,
            val netmask: String?,
            val gateway: String?,
            val dns: String?
    )

    data class ApConfig(
            val isEnable: Boolean,
            val proxyIp: String?,
            val proxyPort: Int?
    )

}
