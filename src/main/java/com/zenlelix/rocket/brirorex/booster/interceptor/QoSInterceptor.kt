/*
 * Decides whether a request runs through carrier QoS acceleration and then passes it on down the
 * booster chain. Requests that are in error, or that are not in BaseStationVIP mode, go on
 * unchanged. An unsupported booster type or an active Wi-Fi connection switches the mode to the
 * configured default, or to SmartDoubleChannel when none is set, and raises a tip. Otherwise
 * QoSManager is started, and the chain continues only from its result callback.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import android.os.Build
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.qos.QoSManager
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.service.BoosterStep
import kotlinx.coroutines.launch

/**
 * QoS 拦截器
 */
internal class QoSInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.QoS

    override suspend fun intercept(chain: BoosterChain) {
        val boosterRequest = chain.request
        boosterRequest.log("QoSInterceptor intercept start.")
        // Requests already in error skip QoS without any change to their mode.
        if (chain.request.isError()) {
            chainProceed(chain, null)
            return
        }
        // Only BaseStationVIP mode uses QoS, so every other mode passes through untouched.
        if (boosterRequest.boosterMode != BoosterMode.BaseStationVIP) {
            chainProceed(chain, null)
            return
        }

        if (boosterRequest.boosterType != BoosterType.BriroRex) {
            boosterRequest.log("QoSInterceptor start failed! QoS do not support ${boosterRequest.boosterType}")
            // Falls back to the config's default mode, or to SmartDoubleChannel when the config or
            // its default is null.
            BriroRex.config?.defaultBoosterMode?.let {
                boosterRequest.boosterMode = it
            } ?: run {
                boosterRequest.boosterMode = BoosterMode.SmartDoubleChannel
            }
            boosterRequest.onTips(
                BoosterTips.QoSStartFailed,
                "QoS do not support ${boosterRequest.boosterType}"
            )
            chainProceed(chain)
            return
        }

        // First Wi-Fi check, made through the request itself.
        if (boosterRequest.isWifiAvailability()) {
            boosterRequest.log("QoSInterceptor start failed! wifi is on!")
            BriroRex.config?.defaultBoosterMode?.let {
                boosterRequest.boosterMode = it
            } ?: run {
                boosterRequest.boosterMode = BoosterMode.SmartDoubleChannel
            }
            boosterRequest.onTips(BoosterTips.QoSOnlyMobile, null)
            chainProceed(chain)
            return
        }
        // On API 21 and above, a non-null Wi-Fi network known to DeviceNetworkManager also blocks
        // QoS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (DeviceNetworkManager.wifiNetwork != null) {
                boosterRequest.log("QoSInterceptor start failed! wifi is on!")
                BriroRex.config?.defaultBoosterMode?.let {
                    boosterRequest.boosterMode = it
                } ?: run {
                    boosterRequest.boosterMode = BoosterMode.SmartDoubleChannel
                }
                boosterRequest.onTips(BoosterTips.QoSOnlyMobile, null)
                chainProceed(chain)
                return
            }
        }
        QoSManager.start(boosterRequest) { startSuccess, tips, data ->
            BoosterLogger.d("QoSInterceptor start result=$startSuccess;tips=${tips?.name};data=${data}")
            boosterRequest.log("QoSInterceptor start $startSuccess")
            // A failed start falls back to a default mode in the same way, but the chain still
            // proceeds.
            if (!startSuccess) {
                BriroRex.config?.defaultBoosterMode?.let {
                    boosterRequest.boosterMode = it
                } ?: run {
                    boosterRequest.boosterMode = BoosterMode.SmartDoubleChannel
                }
            }
            // A tip is raised only when QoSManager supplies one, whether the start succeeded or
            // failed.
            tips?.let {
                boosterRequest.onTips(it, data)
            }
            // The next step runs in a coroutine launched on the chain from inside the callback,
            // not when start returns.
            chain.launch {
                chainProceed(chain)
            }
        }
    }

}
