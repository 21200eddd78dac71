package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.config.GCNetworkConfig
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.WifiNetworkUtil

/**
 * Works out the settings a game console enters to go through this phone: on Wi-Fi a free address
 * of the phone's subnet, its mask, the phone as gateway and proxy, and the Wi-Fi DNS; on the
 * phone's hotspot the phone as proxy.
 */
internal class GCNetworkConfigInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.NetworkConfig

    override suspend fun intercept(chain: BoosterChain) {
        val request = chain.request
        request.log("GCNetworkConfigInterceptor intercept start.")
        if (request.isError()) {
            chainProceed(chain)
            return
        }
        if (request !is GCBoosterRequest) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.GetNetworkConfigError, "GCNetworkConfigInterceptor not GCBoosterRequest"))
            return
        }
        val context = request.context
        val wifiIp = if (request.isWifiAvailability) WifiNetworkUtil.getWifiIp(context) else null
        val wifiConfig = wifiIp?.let {
            GCNetworkConfig.WifiConfig(
                isEnable = true,
                proxyIp = it,
                proxyPort = PROXY_PORT,
                ip = WifiNetworkUtil.getUnreachableIp(context),
                netmask = WifiNetworkUtil.getNetMask(context),
                gateway = it,
                dns = WifiNetworkUtil.getDnsList(context).firstOrNull()
            )
        }
        // The hotspot's settings are given even while it is off: the console config dialog offers to turn it on.
        val apConfig = GCNetworkConfig.ApConfig(isEnable = WifiNetworkUtil.isApEnabled(context), proxyIp = AP_IP, proxyPort = PROXY_PORT)
        request.networkConfig = GCNetworkConfig().also {
            it.wifiConfig = wifiConfig
            it.apConfig = apConfig
        }
        chainProceed(chain)
    }

    companion object {
        /** Port of the tunnel's HTTP proxy that the console points at. */
        const val PROXY_PORT = 8080

        /** The phone's own address on its hotspot. */
        const val AP_IP = "192.168.43.1"
    }
}
