/*
 * Measures network delay to a host:port and keeps a short rolling history of the results.
 * startPing parses the address, then applyPingMode picks a strategy. Dual mode runs two IcmpPinger
 * instances, one per transport type; otherwise one SocketPinger runs. A coroutine then samples
 * buildPingInfo every 500 ms into pingHistory and invokes the callback once enough samples exist.
 * onStop and reset release the pingers and clear the shared history.
 */
package com.zenlelix.rocket.moudle.boost.ping

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.commonlibrary.utils.FeatureFlags
import com.zenlelix.rocket.moudle.boost.ping.model.PingRecord
import com.zenlelix.rocket.moudle.boost.ping.pinger.IcmpPinger
import com.zenlelix.rocket.moudle.boost.ping.pinger.SocketPinger
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.y0
import java.net.InetSocketAddress

class PingModule constructor(
        private val context: Context,
        private var useMultiNetwork: Boolean = true,
        ) {
    private var pingAddress: InetSocketAddress? = null
    /**
     * Shared between the sampling coroutine and callers; getPingHistory hands out this live list
     * itself, and applyPingMode and stopPingers clear it.
     */
    private var pingHistory = mutableListOf<PingInfo>()
    private var cellularPinger: IcmpPinger? = null
    private var wifiPinger: IcmpPinger? = null
    private var socketPinger: SocketPinger? = null
    private var callBack: (() -> Unit)? = null
    private var profileJob: Job? = null
    /**
     * applyPingMode only ever assigns WifiAndCellular or Default.
     */
    private var pingMode = PingMode.Default

    fun getPingHistory(): List<PingInfo> {
        return pingHistory
    }

    @RequiresApi(21)
    fun onStop() {
        logDebug("pingModule onStop")
        pingAddress = null
        stopPingers()
    }

    fun setCallBack(block: () -> Unit) {
        callBack = block
    }

    @RequiresApi(19)
    fun buildPingInfo(): PingInfo {
        // Fallback returned when no address is set or the mode's pinger is null.
        val pingInfo = PingInfo(100)
        val address = pingAddress ?: return pingInfo
        when (pingMode) {
            PingMode.WifiAndCellular -> {
                val wifiInfo = wifiPinger?.getRecords(address) ?: listOf()
                val cellularInfo = cellularPinger?.getRecords(address) ?: listOf()
                // Returns the fallback only when both sides have at most one record. Otherwise
                // each side is computed separately, and a side with no answered record yields a
                // null delay.
                return if (cellularInfo.size <=1 && wifiInfo.size <=1) {
                    pingInfo
                } else {
                    PingInfo(wifiDelay = computeMaxDelay(wifiInfo), cellularDelay = computeMaxDelay(cellularInfo))
                }
            }
            PingMode.Wifi -> {
                val wifiPingResult = wifiPinger?.getRecords(address) ?: return pingInfo
                return PingInfo(wifiDelay = computeMaxDelay(wifiPingResult))
            }
            PingMode.Cellular -> {
                val cellularPingResult = cellularPinger?.getRecords(address) ?: return pingInfo
                return PingInfo(cellularDelay = computeMaxDelay(cellularPingResult))
            }
            PingMode.Default -> {
                val pingDelayRecords = socketPinger?.getRecords(address) ?: return pingInfo
                return PingInfo(delay = computeMaxDelay(pingDelayRecords))
            }
        }
    }

    /**
     * 最大延时：
     * 过滤掉未返回的记录，取第3条（不足3条时取最后一条）的延时，小于等于0或超过460时直接返回460
     */
    fun computeMaxDelay(delayRecords: List<PingRecord>): Int? {
        val filterPingRecord = mutableListOf<PingRecord>()
        delayRecords.forEach {
            if (it.receiveTime != 0L) {
                filterPingRecord.add(it)
            }
        }
        // Example: answered delays 30, 50, 70, 90 pick 70, the third. With two answered records
        // the last one is used, and with none the result is null.
        val item = filterPingRecord.getOrNull(2) ?: filterPingRecord.lastOrNull()
        return item?.let {
            val value = (it.receiveTime - it.sendTime).toInt()
            // A non-positive or too-large gap is clamped, e.g. a computed 520 or -5 both become
            // 460.
            if (value <= 0 || value > 460) 460
            else value
        }
    }

    fun startPing(address: String, multiMode: Boolean) {
        // The address must be set first, because applyPingMode returns early while pingAddress is
        // null.
        this.pingAddress = parseAddress(address)
        applyPingMode(multiMode)
    }

    fun reset() {
        // Unlike onStop, reset also drops the callback, so later samples notify nobody until
        // setCallBack is called again.
        onStop()
        callBack = null
    }

    fun parseAddress(pingAddress: String): InetSocketAddress {
        val addressWithPort = pingAddress.split(":")
        val ip = addressWithPort.getOrNull(0) ?: ""
        val port = addressWithPort.getOrNull(1)?.toInt() ?: 0
        return InetSocketAddress(ip, port)
    }

    fun applyPingMode(startDualMode: Boolean) {
        if (pingAddress == null) return
        pingHistory.clear()
        // Dual mode needs SDK 22 or higher, matching the @RequiresApi(22) on both ICMP starters;
        // otherwise the socket pinger is used.
        if (startDualMode && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            socketPinger?.stop()
            socketPinger = null
            startWifiPinger()
            startCellularPinger()
            pingMode = PingMode.WifiAndCellular
        } else {
            pingMode = PingMode.Default
            cellularPinger?.release()
            cellularPinger = null
            wifiPinger?.release()
            wifiPinger = null
            startSocketPinger()
        }
        logDebug("pingModel:${pingMode} ")
        // Cancelling the previous loop first keeps a single coroutine appending to pingHistory.
        profileJob?.cancel()
        profileJob = CoroutineScope(y0.c()).launch {
            while (true) {
                if (!isActive) {
                    return@launch
                }
                // Trimming happens before the add, so the list peaks at 16 entries. The callback
                // then fires on every tick from the 11th sample on.
                if (pingHistory.size > 15) {
                    pingHistory.removeAt(0)
                }
                delay(500)
                pingHistory.add(buildPingInfo())
                if( pingHistory.size > 10){
                    callBack?.invoke()
                }
            }
        }
    }

    @RequiresApi(22)
    private fun startWifiPinger() {
        // When useMultiNetwork is false, no pinger is created, so buildPingInfo keeps returning
        // the fallback.
        if (!useMultiNetwork) return
        val address = pingAddress ?: return
        wifiPinger?.release()
        wifiPinger = IcmpPinger(this@PingModule.context.applicationContext)
        wifiPinger?.start(address)
        // The wifi instance gets transport type 1, while startCellularPinger gives its instance 0.
        wifiPinger?.setTransportType(1)
    }

    private fun startSocketPinger() {
        // This guard also blocks the socket pinger, so useMultiNetwork gates the Default mode too.
        if (!useMultiNetwork) return

        val address = pingAddress ?: return
        socketPinger?.stop()
        socketPinger = SocketPinger()
        socketPinger?.start(address)


    }

    @RequiresApi(22)
    private fun startCellularPinger() {
        if (!useMultiNetwork) return
        val address = pingAddress ?: return
        cellularPinger?.release()
        cellularPinger = IcmpPinger(this@PingModule.context.applicationContext)
        cellularPinger?.start(address)
        cellularPinger?.setTransportType(0)
    }

    private fun stopPingers() {
        // Exceptions from release or stop are printed, not rethrown, so onStop and reset return
        // normally.
        try {
            pingHistory.clear()
            cellularPinger?.release()
            cellularPinger = null
            wifiPinger?.release()
            wifiPinger = null
            socketPinger?.stop()
            socketPinger = null
            profileJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private enum class PingMode {
        /**
         * Ping wifi and cellular network
         */
        WifiAndCellular,

        /**
         * Ping wifi network only
         */
        Wifi,

        /**
         * Ping cellular network only
         */
        Cellular,

        // Socket ping, used when dual mode is off or SDK <= Build.VERSION_CODES.LOLLIPOP
        Default
    }

    companion object {
        fun logDebug(content: String) {
            // Only the log switch is read; the content is not printed
            FeatureFlags.isLogEnabled()
        }
    }
}
