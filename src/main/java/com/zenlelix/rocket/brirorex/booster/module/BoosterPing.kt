/*
 * Measures latency and packet loss to the booster node by running one NodePing per network channel
 * and turning their records into a PingInfo. The request's booster mode picks the channel set:
 * default only, Wi-Fi plus cellular, or Wi-Fi plus assistant Wi-Fi. start opens the channels, and
 * onTick restarts any channel that has stopped while its network is available. The network and
 * mode callbacks stop channels and re-derive the model. getPingInfo reads the current records; a
 * ping that reports a socket exception clears the shared port cache and removes itself until a
 * later tick rebuilds it.
 */
package com.zenlelix.rocket.brirorex.booster.module

import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.bean.PingInfo
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.ping.NodePing
import com.zenlelix.rocket.brirorex.ping.PingConfig
import com.zenlelix.rocket.brirorex.ping.PingRecordBean
import kotlin.math.min

internal class BoosterPing(private val request: BoosterRequest, private var isOpenPing: Boolean) {

    /**
     * Interval value passed to every NodePing this class creates.
     */
    private val pingInterval = 1 * 1000

    /**
     * One ping per channel; a field is null whenever its channel is not running, which is what
     * onTick checks before restarting it.
     */
    private var wifiPing: NodePing? = null
    private var cellularPing: NodePing? = null
    private var defaultPing: NodePing? = null
    private var assistantWifiPing: NodePing? = null

    /**
     * Stays Default until resetPingMode runs, which start, onWifiNetworkChange and
     * onBoosterModeChange do.
     */
    private var pingModel: BoosterPingModel = BoosterPingModel.Default

    companion object {
        /**
         * Resets the port state in PingConfig, which every NodePing in the process shares, not
         * just this instance's pings.
         */
        fun clearPortCache() {
            PingConfig.resetPort()
        }
    }

    private fun resetPingMode() {
        pingModel = when(request.boosterMode) {
            BoosterMode.SingleChannel -> BoosterPingModel.Default
            BoosterMode.DoubleWifiChannel -> BoosterPingModel.DoubleWifi
            BoosterMode.SmartDoubleChannel,
            BoosterMode.DoubleChannel,
            BoosterMode.BaseStationVIP -> BoosterPingModel.WifiAndCellular
        }
    }

    private fun startWifiPing() {
        if (!isOpenPing || !request.isWifiAvailability) {
            return
        }
        val node = request.boosterNode ?: return
        // Stops any previous Wi-Fi ping so that two pings never run on the same channel.
        wifiPing?.stop()
        val ping = NodePing(node, PingConfig.PingType.wifi, pingInterval, network = DeviceNetworkManager.wifiNetwork)
        wifiPing = ping
        // On a socket error the channel tears itself down; onTick later builds a fresh ping, which
        // then uses the reset port state.
        ping.socketExceptionCallback = {
            clearPortCache()
            stopWifiPing()
        }
        wifiPing?.start()
    }

    private fun startAssistantWifiPing() {
        if (!isOpenPing || !request.isAssistantWifiAvailability()) {
            return
        }
        val node = request.boosterNode ?: return
        assistantWifiPing?.stop()
        // Uses the cached assistant network if there is one, otherwise looks it up through the
        // request's context.
        val assistantWifiNetwork = DeviceNetworkManager.assistantWifiNetwork ?: DeviceNetworkManager.getAssistantWifiNetwork(request.context)
        val ping = NodePing(node, PingConfig.PingType.assistantWifi, pingInterval, network = assistantWifiNetwork)
        assistantWifiPing = ping
        ping.socketExceptionCallback = {
            clearPortCache()
            stopAssistantWifiPing()
        }
        assistantWifiPing?.start()
    }

    private fun startCellularPing() {
        if (!isOpenPing || !request.isMobileAvailability) {
            return
        }
        val node = request.boosterNode ?: return
        cellularPing?.stop()
        val ping = NodePing(node, PingConfig.PingType.cellular, pingInterval, network = DeviceNetworkManager.mobileNetwork)
        cellularPing = ping
        ping.socketExceptionCallback = {
            clearPortCache()
            stopCellPing()
        }
        cellularPing?.start()
    }

    private fun startDefaultPing() {
        if (!isOpenPing) {
            return
        }
        val currentNode = request.boosterNode ?: return
        defaultPing?.stop()
        // Prefers the Wi-Fi network and falls back to mobile; if both are null, the ping is still
        // created with a null network.
        val currentPingNetwork = DeviceNetworkManager.wifiNetwork ?: DeviceNetworkManager.mobileNetwork
        val ping = NodePing(currentNode, PingConfig.PingType.default, pingInterval, network = currentPingNetwork)
        defaultPing = ping
        ping.socketExceptionCallback = {
            clearPortCache()
            stopDefaultPing()
        }
        defaultPing?.start()
    }

    private fun stopWifiPing() {
        // The field is cleared only if stop returns normally; if stop throws, the old ping stays
        // referenced and the error is only printed.
        try {
            wifiPing?.stop()
            wifiPing = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopAssistantWifiPing() {
        try {
            assistantWifiPing?.stop()
            assistantWifiPing = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopCellPing() {
        try {
            cellularPing?.stop()
            cellularPing = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopDefaultPing() {
        try {
            defaultPing?.stop()
            defaultPing = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun getPingInfo(): PingInfo {
        return when(pingModel) {
            BoosterPingModel.WifiAndCellular -> {
                val wifiRecordList = wifiPing?.recordList ?: emptyList()
                val cellRecordList = cellularPing?.recordList ?: emptyList()
                // If either list has records, the result is built even when the other is empty;
                // getDoubleChannelLoss then gets size 0, and 0f/0 is NaN, which toInt turns into
                // 0.
                if (cellRecordList.isNotEmpty() || wifiRecordList.isNotEmpty()) {
                    return PingInfo(
                        getDoubleChannelLoss(cellRecordList, wifiRecordList),
                        delayWifi = getDelay(wifiRecordList),
                        delayCellular = getDelay(cellRecordList)
                    )
                }
                // With no records on either channel, the result is built from 100 alone.
                PingInfo(100)
            }
            BoosterPingModel.Default -> {
                val currentRecordList = defaultPing?.recordList
                if (currentRecordList != null) {
                    val delay = getDelay(currentRecordList)
                    val loss = getLoss(currentRecordList)
                    PingInfo(loss, delayDefault = delay)
                } else {
                    PingInfo(100)
                }
            }
            BoosterPingModel.DoubleWifi -> {
                val wifiRecordList = wifiPing?.recordList ?: emptyList()
                val assistantWifiRecordList = assistantWifiPing?.recordList ?: emptyList()
                if (assistantWifiRecordList.isNotEmpty() || wifiRecordList.isNotEmpty()) {
                    return PingInfo(
                        getDoubleChannelLoss(assistantWifiRecordList, wifiRecordList),
                        delayWifi = getDelay(wifiRecordList),
                        delayCellular = getDelay(assistantWifiRecordList)
                    )
                }
                PingInfo(100)
            }
        }
    }

    private fun getLoss(recordList: List<PingRecordBean>): Int {
        // Only the first 10 records count. Example: 10 samples, 3 of them over 460, give received
        // 7 and loss (10-7)/10*100 = 30.
        var sampleList = if (recordList.size > 10) {
            recordList.take(10)
        } else {
            recordList
        }
        if (sampleList.isEmpty()) {
            return 0
        }
        val size = sampleList.size
        var receivedSize = 0
        sampleList.forEach {
            if (it.getDelay() <= 460) {
                receivedSize++
            }
        }

        return ((size - receivedSize).toFloat() / size * 100).toInt()
    }

    private fun getDelay(recordList: List<PingRecordBean>): Int? {
        // Takes the first record in list order that has either received a reply or timed out;
        // pending records are skipped, and null means no such record.
        var lastRecord = recordList.filter {
            it.receivedTime != null || it.isTimeOut
        }.firstOrNull() ?: return null

        val delay = lastRecord.getDelay()
        // Delays of zero or less, or over 460, are reported as 460. For example, 600 gives 460 and
        // 120 stays 120.
        return if (delay > 0 && delay <= 460) {
            delay
        } else {
            460
        }
    }

    // A sample only counts as lost when both channels exceed the delay limit
    private fun getDoubleChannelLoss(cellRecordList: List<PingRecordBean>, wifiRecordList: List<PingRecordBean>): Int {
        val cellSampleList = if (cellRecordList.size > 10) {
            cellRecordList.take(10)
        } else {
            cellRecordList
        }
        val wifiSampleList = if (wifiRecordList.size > 10) {
            wifiRecordList.take(10)
        } else {
            wifiRecordList
        }

        // Pairs are compared by index, only up to the shorter list, so getOrNull never misses
        // inside the loop.
        val size = min(cellSampleList.size, wifiSampleList.size)
        var lossCount = 0
        if (size > 0) {
            for (i in 0 until size) {
                val cellRecordBean = cellSampleList.getOrNull(i)
                val wifiRecordBean = wifiSampleList.getOrNull(i)
                // Takes the better of the two channels. Example: cell 500 and Wi-Fi 300 give 300,
                // so that sample is not lost.
                val delay = min(cellRecordBean?.getDelay() ?: 460, wifiRecordBean?.getDelay() ?: 460)
                if (delay > 460) {
                    lossCount++
                }
            }
        }
        return (lossCount.toFloat() / size * 100).toInt()
    }

    fun onTick() {
        if (!isOpenPing) {
            return
        }
        // A channel is restarted when it has no ping or its ping is not started, and its network
        // is available; this is how channels removed by socket errors or network loss come back.
        when(pingModel) {
            BoosterPingModel.WifiAndCellular -> {
                if (wifiPing?.isStart != true && request.isWifiAvailability) {
                    startWifiPing()
                }
                if (cellularPing?.isStart != true && request.isMobileAvailability) {
                    startCellularPing()
                }
            }
            BoosterPingModel.DoubleWifi -> {
                if (wifiPing?.isStart != true && request.isWifiAvailability) {
                    startWifiPing()
                }
                if (assistantWifiPing?.isStart != true && request.isAssistantWifiAvailability()) {
                    startAssistantWifiPing()
                }
            }
            BoosterPingModel.Default -> {
                if (defaultPing?.isStart != true) {
                    startDefaultPing()
                }
            }
        }
    }

    /**
     * A lost Wi-Fi ping is stopped here and only restarted by a later onTick once Wi-Fi is
     * available again.
     */
    fun onWifiNetworkChange(isAvailability: Boolean) {
        if (!isAvailability) {
            stopWifiPing()
        }
        resetPingMode()
    }

    fun onCellularNetworkChange(isConnected: Boolean) {
        // Cellular is not used in the double Wi-Fi mode, so cellular events are ignored there.
        if (request.boosterMode == BoosterMode.DoubleWifiChannel) {
            return
        }
        if (!isConnected) {
            stopCellPing()
        }
    }

    fun onAssistantWifiNetworkChange(isLost: Boolean) {
        if (request.boosterMode != BoosterMode.DoubleWifiChannel) {
            return
        }
        // BoosterClient passes the connected state here, so false means the network was lost.
        if (!isLost) {
            stopAssistantWifiPing()
        }
    }

    fun onBoosterModeChange() {
        resetPingMode()
        // SingleChannel stops the other channels here. The other modes stop the default ping and
        // wait for onTick to start their channels.
        if (request.boosterMode == BoosterMode.SingleChannel) {
            stopCellPing()
            stopWifiPing()
            stopAssistantWifiPing()
            startDefaultPing()
        } else {
            stopDefaultPing()
        }
    }

    fun setOpenPing(isOpenPing: Boolean) {
        // Only changes the flag. Running pings keep going, but the start paths and onTick do
        // nothing while it is false.
        this.isOpenPing = isOpenPing
    }

    fun isOpenPing(): Boolean {
        return isOpenPing
    }

    fun setPingAlive(isAlive: Boolean) {
        // Turning pinging off also stops every channel. Turning it on starts nothing; start or
        // onTick must follow.
        if (isAlive != isOpenPing) {
            this.isOpenPing = isAlive
            if (!isAlive) {
                stop()
            }
        }
    }

    fun start() {
        resetPingMode()
        // Below this API level, only the default ping is used, whatever the model.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            when(pingModel) {
                BoosterPingModel.WifiAndCellular -> {
                    startWifiPing()
                    startCellularPing()
                }
                BoosterPingModel.DoubleWifi -> {
                    startWifiPing()
                    startAssistantWifiPing()
                }
                else -> {
                    startDefaultPing()
                }
            }
        } else {
           startDefaultPing()
        }
    }

    /**
     * Stops all four channels regardless of the model, so a ping left from an earlier mode is also
     * cleared.
     */
    fun stop() {
        stopWifiPing()
        stopAssistantWifiPing()
        stopCellPing()
        stopDefaultPing()
    }

    private enum class BoosterPingModel {
        // 双通道和智能双通道
        WifiAndCellular,
        DoubleWifi,
        Default
    }
}
