/*
 * Sends one round-trip-time report when called with whether HTTP was reachable. invoke starts a
 * coroutine on the IO dispatcher in GlobalScope and returns at once. The coroutine builds an
 * RttReportBean from the constructor's packet counts and RTTs plus the request's user id, logs it
 * as JSON and uploads it through BoosterRepository.
 */
package com.zenlelix.rocket.brirorex.booster.module

import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.report.RttReportBean
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class NativeEchoRttCallback(
    private val rtt: String?,
    private val tcl: BoosterTcl,
    private val nodeInfo: String,
    private val wifiSendPacket: Int,
    private val wifiReceivedPacket: Int,
    private val wifiRtt: Float,
    private val cellularSendPacket: Int,
    private val cellularReceivedPacket: Int,
    private val cellularRtt: Float
) : Function1<Boolean, Unit> {
    override fun invoke(isHttpAvailable: Boolean) {
        GlobalScope.launch (Dispatchers.IO) {
            val bean = RttReportBean(
                tcl.request.userId,
                nodeInfo,
                wifiSendPacket,
                wifiReceivedPacket,
                wifiRtt,
                cellularSendPacket,
                cellularReceivedPacket,
                cellularRtt,
                rtt_114 = rtt?.toFloatOrNull(),
                http = if (isHttpAvailable) {1} else {0}
            )
            BoosterLogger.d("BoosterTcl reportNativeEchoRTT:${GsonUtils.toJson(bean)}")
            BoosterRepository.nativeEchoRTTUpload(bean)
        }
    }
}
