/*
 * Runs background pingers against a host:port target and, once enough delay records exist, turns
 * them every 500 ms into a list of 500 PingInfo entries. start parses the target and calls
 * updatePingMode, which keeps either two ModePinger instances or one DefaultPinger and then
 * replaces the polling job; stop and release tear all of it down. The pinger fields, pingInfos and
 * the job are shared state, and the job runs on the main dispatcher.
 */
package com.zenlelix.rocket.moudle.boost.mode

import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.moudle.boost.mode.pinger.DefaultPinger
import com.zenlelix.rocket.moudle.boost.mode.pinger.ModePinger
import com.zenlelix.rocket.moudle.boost.mode.record.DelayRecord
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetSocketAddress

/**
 * With enabled false no pinger is created, so collected lists stay empty and the callback never
 * fires.
 */
class PingModule2(private val context: Context, private var enabled: Boolean = true) {
    private var targetAddress: InetSocketAddress? = null
    private var wifiPinger: ModePinger? = null
    private var cellularPinger: ModePinger? = null
    private var defaultPinger: DefaultPinger? = null
    private var profileJob: Job? = null
    private var callBack: (() -> Unit)? = null

    private var pingMode = PingMode.Default
    private var pingInfos = mutableListOf<PingInfo>()
    fun getPingInfos(): List<PingInfo> = pingInfos

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun stop() {
        log("pingModule onStop")
        // With the target cleared, updatePingMode returns at once until start is called again.
        targetAddress = null
        stopAllPings()
    }

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    fun release() {
        stop()
        callBack = null
    }

    fun start(address: String, hasMobileNetwork: Boolean) {
        targetAddress = parseAddress(address)
        updatePingMode(hasMobileNetwork)
    }

    fun parseAddress(pingAddress: String): InetSocketAddress {
        val split = pingAddress.split(":")
        return InetSocketAddress(split.getOrNull(0).orEmpty(), split.getOrNull(1)?.toInt() ?: 0)
    }

    fun updatePingMode(hasMobileNetwork: Boolean) {
        if (targetAddress == null) return
        pingInfos.clear()

        // SDK_INT above LOLLIPOP means API 22 or later, as the restart methods require; otherwise
        // one DefaultPinger replaces the mode pingers.
        if (hasMobileNetwork && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            defaultPinger?.stop()
            defaultPinger = null
            restartCellularPing()
            restartWifiPing()
            pingMode = PingMode.WifiAndCellular
        } else {
            wifiPinger?.release()
            wifiPinger = null
            cellularPinger?.release()
            cellularPinger = null
            pingMode = PingMode.Default
            restartDefaultPing()
        }
        log("pingModel:$pingMode ")

        profileJob?.cancel()
        profileJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(500)
                val tmpPingInfo = collectPingInfos().toMutableList()
                // collectPingInfos gives an empty list until enough records exist, so this check
                // keeps the last full window instead of wiping it; pingInfos was cleared above, so
                // the first new window is always taken.
                if (tmpPingInfo.size >= pingInfos.size) {
                    pingInfos = tmpPingInfo
                }
                // The callback fires on every tick while a full window is held, not once.
                if (pingInfos.size >= 500) {
                    callBack?.invoke()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun restartWifiPing() {
        if (!enabled) return
        val address = targetAddress ?: return
        wifiPinger?.release()
        wifiPinger = ModePinger(context.applicationContext).apply {
            start(address)
            setMode(0)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun restartCellularPing() {
        if (!enabled) return
        val address = targetAddress ?: return
        cellularPinger?.release()
        cellularPinger = ModePinger(context.applicationContext).apply {
            start(address)
            setMode(1)
        }
    }

    private fun restartDefaultPing() {
        if (!enabled) return
        val address = targetAddress ?: return
        defaultPinger?.stop()
        defaultPinger = DefaultPinger().apply {
            start(address)
        }
    }

    private fun stopAllPings() {
        // An Exception at any step is printed and ends the teardown there.
        try {
            pingInfos.clear()
            wifiPinger?.release()
            wifiPinger = null

            cellularPinger?.release()
            cellularPinger = null

            defaultPinger?.stop()
            defaultPinger = null

            profileJob?.cancel()
            profileJob = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun collectPingInfos(): List<PingInfo> {
        val tmpPingInfo = mutableListOf<PingInfo>()
        targetAddress?.let {
            when (pingMode) {
                PingMode.WifiAndCellular -> {
                    val cellularInfos: List<DelayRecord> = cellularPinger?.getDelayRecords(it) ?: emptyList()
                    val wifiInfos: List<DelayRecord> = wifiPinger?.getDelayRecords(it) ?: emptyList()
                    // A path with 500 or fewer records has no element 499, so its sentAt counts as
                    // 0 and its age is the whole uptime, which passes the check below.
                    if (wifiInfos.size > 500 || cellularInfos.size > 500) {
                        val cellularLast = SystemClock.elapsedRealtime() - (cellularInfos.getOrNull(499)?.sentAt ?: 0L)
                        val wifiLast = SystemClock.elapsedRealtime() - (wifiInfos.getOrNull(499)?.sentAt ?: 0L)
                        // 两路第500条记录都已超过最大延迟后才输出
                        if (cellularLast >= 460 && wifiLast >= 460) {
                            // Entry i pairs the i-th record of each path, with null where a path
                            // is short.
                            for (index in 0 until 500) {
                                val cellularDelay = if (cellularInfos.size > index) {
                                    calcDelay(cellularInfos[index])
                                } else {
                                    null
                                }
                                val wifiDelay = if (wifiInfos.size > index) {
                                    calcDelay(wifiInfos[index])
                                } else {
                                    null
                                }
                                tmpPingInfo.add(PingInfo(cellularDelay = cellularDelay, wifiDelay = wifiDelay))
                            }
                        }
                    }
                }
                PingMode.Wifi -> Unit
                PingMode.Cellular -> Unit
                PingMode.Default -> {
                    val allInfos: List<DelayRecord> = defaultPinger?.getDelayRecords(it) ?: emptyList()
                    // There is no age check here, so a record still waiting for a reply is
                    // reported as the time elapsed so far, capped at 460.
                    if (allInfos.size > 500) {
                        for (index in 0 until 500) {
                            val defDelay = calcDelay(allInfos[index])
                            tmpPingInfo.add(PingInfo(defDelay = defDelay))
                        }
                    }
                }
            }
        }
        return tmpPingInfo
    }

    fun calcDelay(delayRecord: DelayRecord): Int {
        // A receivedAt of 0 marks a record with no reply yet, so the current time stands in.
        val time: Long = if (delayRecord.receivedAt != 0L) delayRecord.receivedAt
        else SystemClock.elapsedRealtime()
        val timeDelay = (time - delayRecord.sentAt).toInt()
        // Sent at 1000 and received at 1120 gives 120; a span of 0 or less, or over 460 such as
        // 600, reports 460.
        return if (timeDelay in 1..460) timeDelay else 460
    }

    companion object {
        /**
         * content is ignored; the body only calls AppUtil.isMmkvDebugOpen() and drops the result.
         */
        fun log(content: String) {
            // 不输出日志内容，仅查询调试开关
            AppUtil.isMmkvDebugOpen()
        }
    }

    private enum class PingMode {
        WifiAndCellular, Wifi, Cellular, Default
    }
}
