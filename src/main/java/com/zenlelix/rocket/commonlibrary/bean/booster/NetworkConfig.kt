/*
 * Groups two optional network setups: ApConfig with a switch and proxy address, and WifiConfig
 * adding IP, netmask, gateway and DNS; either may stay null.
 */
package com.zenlelix.rocket.commonlibrary.bean.booster

class NetworkConfig {
    data class ApConfig(
        val isEnable: Boolean,
        val proxyIp: String?,
        val proxyPort: Int?
    )

    data class WifiConfig(
        val isEnable: Boolean,
        val proxyIp: String?,
        val proxyPort: Int?,
        val ip: String?,
        val netmask: String?,
        val gateway: String?,
        val dns: String?,
    )

    var apConfig: ApConfig? = null
    var wifiConfig: WifiConfig? = null
}
