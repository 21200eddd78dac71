package com.zenlelix.rocket.brirorex.booster

import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.service.BoosterStep

/**
 * What a boost request reports to the client that runs it (BoosterClient) and on to the service.
 */
interface BoosterCoreListener {
    fun onCancel(request: BoosterRequest)
    fun onStop(request: BoosterRequest)
    fun onStopping(request: BoosterRequest)
    fun onError(request: BoosterRequest)
    fun onConnected(request: BoosterRequest, isRetry: Boolean)
    fun onReconnecting(request: BoosterRequest, step: BoosterStep)
    fun onConnecting(request: BoosterRequest, step: BoosterStep)
    fun onBoosterTimeUpdate(request: BoosterRequest, time: Long)
    fun onTips(tips: BoosterTips, text: String?)
}
