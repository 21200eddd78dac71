/*
 * Carries a boost request for one game, adding its id and package name to the base request. A
 * booster config is assigned after construction, and each assignment is logged. Connection start
 * is logged with its modes.
 */
package com.zenlelix.rocket.brirorex.booster.request

import android.net.VpnService
import android.util.Base64

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils

import org.json.JSONObject

/**
 * Open, so subclasses can pass another BoosterType; it defaults to BriroRex.
 */
open class BriroRexRequest(
    context: VpnService,
    val gameId: Long,
    val packageName: String?,
    boosterType: BoosterType = BoosterType.BriroRex
)
    : BoosterRequest(context, gameId, boosterType) {

    var configBean: BoosterConfigBean? = null
        set(value) {
            field = value
            // The same JSON is logged twice: indented by four spaces for debug output, then
            // Base64-encoded for the request log.
            BoosterLogger.d("BoosterStartBean:\n${JSONObject(GsonUtils.toJson(value)).toString(4)}")
            log("config:\n${Base64.encodeToString(GsonUtils.toJson(value).toByteArray(), Base64.DEFAULT)}")
        }

    override fun onConnectingStart() {
        // The base behaviour runs first; boosterMode and proxyMode are inherited from
        // BoosterRequest.
        super.onConnectingStart()
        log("BriroRexRequest start boosterMode=$boosterMode;proxyMode=$proxyMode")
    }
}
