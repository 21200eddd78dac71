/*
 * Holds a game-console boost request built for one game id. A booster config, a network config and
 * a proxy config are assigned after construction, and the first two are logged on each assignment.
 * Marking Wi-Fi unavailable also disables the Wi-Fi part of the network config.
 */
package com.zenlelix.rocket.brirorex.booster.request

import android.net.VpnService
import android.util.Base64

import com.zenlelix.rocket.brirorex.config.GCNetworkConfig
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils

import org.json.JSONObject

class GCBoosterRequest(context: VpnService, val gameId: Long)
    : BoosterRequest(context, gameId, BoosterType.GameConsole) {

    override var isWifiAvailability = false
        set(value) {
            field = value
            // Setting false switches off wifiConfig.isEnable. Setting true leaves it as it was,
            // and the safe calls skip a null config.
            if (!value) networkConfig?.wifiConfig?.isEnable = false
        }

    var configBean: BoosterConfigBean? = null
        set(value) {
            field = value
            BoosterLogger.d("GCBoosterStartBean:\n${JSONObject(GsonUtils.toJson(value)).toString(4)}")
            log("config:\n${Base64.encodeToString(GsonUtils.toJson(value).toByteArray(), Base64.DEFAULT)}")
        }

    var networkConfig: GCNetworkConfig? = null
        set(value) {
            field = value
            BoosterLogger.d("GCNetworkConfig:\n${JSONObject(GsonUtils.toJson(value)).toString(4)}")
            // Unlike configBean, the network config goes to the request log as plain JSON, not
            // Base64.
            log("NetworkConfig:\n${GsonUtils.toJson(value)}")
        }

    var nsProxyConfig: NSProxyConfig? = null

    override fun onConnectingStart() {
        super.onConnectingStart()
        log("GCBoosterRequest start boosterMode=$boosterMode;proxyMode=$proxyMode")
    }

    /**
     * Proxy address lists per protocol; only https can be reassigned.
     */
    data class NSProxyConfig(
            val tcps: List<String>?,
            val udps: List<String>?,
            var https: ArrayList<String>?
    )
}
