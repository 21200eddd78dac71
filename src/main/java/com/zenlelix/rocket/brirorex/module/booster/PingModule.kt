/*
 * Measures delay and packet loss to one socket address for the VPN, using either a Wi-Fi and a
 * cellular dual-channel manager or a single default manager. start stores the address and channel
 * support, then profileUpdate picks a VpnPingModel and launches managers. Each onTick restarts any
 * manager that has finished, broadcasts move the mode between Wifi and Cellular, and getPingInfo
 * turns the current mode's records into a PingInfo. All start paths need a non-null
 * pingSocketAddress and isOpenPing set to true, and onStop clears the address so that nothing
 * restarts afterwards.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.DefaultPingManager
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.DualChannelPingManager
import com.zenlelix.rocket.brirorex.utils.BoosterLogger
import com.zenlelix.rocket.brirorex.utils.NetworkUtils
import com.zenlelix.rocket.brirorex.utils.PingUtil
import java.net.InetSocketAddress

/**
 * @description:vpn ping
 */
class PingModule(private val context: Context, private var isOpenPing: Boolean) : Module() {

    //双通道ping对象
    private var cellularPingManager: DualChannelPingManager? = null
    private var wifiPingManager: DualChannelPingManager? = null

    private var defaultPingManager: DefaultPingManager? = null
    /**
     * Stays Default until profileUpdate runs; getPingInfo and onTick both branch on this value.
     */
    private var pingModel = VpnPingModel.Default
    /**
     * Read by onTick to choose between the dual-channel path and the default path, and overwritten
     * by start.
     */
    private var isSupportDoubleChannel = true //是否支持双通道ping 进行加载数据
    private var pingSocketAddress: InetSocketAddress? = null

    /**
     * Selects which manager's records getPingInfo reads and which channels onTick keeps running.
     */
    enum class VpnPingModel {
        WifiAndCellular,
        Wifi,
        Cellular,
        Default;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun startCellularPing() {
        if (!isOpenPing) {
            return
        }
        // Without an address nothing happens; otherwise the previous cellular manager is unbound
        // first, so at most one cellular manager is held at a time.
        pingSocketAddress?.let {
            cellularPingManager?.unbindServiceStopTask()
            cellularPingManager = DualChannelPingManager(context.applicationContext).apply {
                addIPAddress(it)
                start(ConnectivityManager.TYPE_MOBILE)
            }
        }
    }

    private fun startDefaultPing() {
        if (!isOpenPing) {
            return
        }
        pingSocketAddress?.let {
            // The old default manager is stopped before it is replaced, so repeated calls do not
            // leave earlier tasks referenced here.
            defaultPingManager?.stopTask()
            defaultPingManager = DefaultPingManager().apply {
                addIPAddress(it)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun startWifiPing() {
        if (!isOpenPing) {
            return
        }
        pingSocketAddress?.let {
            wifiPingManager?.unbindServiceStopTask()
            wifiPingManager = DualChannelPingManager(context.applicationContext).apply {
                addIPAddress(it)
                start(ConnectivityManager.TYPE_WIFI)
            }
        }
    }

    private fun stopPing() {
        try {
            // The dual-channel managers are only touched on LOLLIPOP_MR1 or later, matching the
            // RequiresApi on the methods that create them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                cellularPingManager?.unbindServiceStopTask()
                cellularPingManager = null
                wifiPingManager?.unbindServiceStopTask()
                wifiPingManager = null
            }
            defaultPingManager?.stopTask()
            defaultPingManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun getPingInfo(): PingInfo {
        // This initial value is returned unchanged when there is no address, or when the current
        // mode's manager is null or has too few records.
        var pingInfo = PingInfo(100)
        val socketAddress = pingSocketAddress ?: return pingInfo

        when(pingModel) {
            VpnPingModel.WifiAndCellular -> {
                // A missing manager counts as an empty list, so the other channel can still
                // produce a result.
                val wifiRecord = wifiPingManager?.getIPAddressDelayRecords(socketAddress) ?: emptyList()
                val cellularRecord =
                    cellularPingManager?.getIPAddressDelayRecords(socketAddress) ?: emptyList()
                // At least one channel needs two or more records; for example, 3 Wi-Fi records and
                // no cellular ones still yields a combined loss plus both delays.
                if (cellularRecord.size > 1 || wifiRecord.size > 1) {
                    val finalLoss = PingUtil.getDoubleChannelLoss(cellularRecord, wifiRecord)
                    val wifiDelay = PingUtil.getDelay(wifiRecord)
                    val cellularDelay = PingUtil.getDelay(cellularRecord)
                    pingInfo = PingInfo(finalLoss, wifiDelay, cellularDelay)
                }
            }
            VpnPingModel.Cellular -> {
                val record = cellularPingManager?.getIPAddressDelayRecords(socketAddress)
                // Single-channel modes accept any non-null list, including an empty one.
                if (record != null) {
                    val delay = PingUtil.getDelay(record)
                    val loss = PingUtil.getLoss(record)
                    pingInfo = PingInfo(loss, cellular = delay)
                }
            }
            VpnPingModel.Wifi -> {
                val record = wifiPingManager?.getIPAddressDelayRecords(socketAddress)
                if (record != null) {
                    val delay = PingUtil.getDelay(record)
                    val loss = PingUtil.getLoss(record)
                    pingInfo = PingInfo(loss, wifi = delay)
                }
            }
            VpnPingModel.Default -> {
                val record = defaultPingManager?.getIPAddressDelayRecords(socketAddress)
                if (record != null) {
                    val delay = PingUtil.getDelay(record)
                    val loss = PingUtil.getLoss(record)
                    pingInfo = PingInfo(loss, default = delay)
                }
            }
        }
        return pingInfo
    }

    override fun getReceiveBroadcasts(): Set<String> {
        // These actions are the ones delivered to onBroadcastReceived.
        return setOf(
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY",
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY"
        )
    }

    /**
     * 是否有正在执行任务的pingManager
     */
    fun hasRunTask():Boolean{
        // A null manager never counts as running, because null == false is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Below LOLLIPOP_MR1 only the default manager is checked.
            return defaultPingManager?.taskIsFinish() == false ||
                    wifiPingManager?.taskIsFinish() == false ||
                    cellularPingManager?.taskIsFinish() == false
        }
        return defaultPingManager?.taskIsFinish() == false
    }

    fun isOpenPing() = isOpenPing

    override suspend fun onBroadcastReceived(intent: Intent) {
        // Only Wifi and Cellular swap with each other; WifiAndCellular and Default ignore these
        // broadcasts.
        when (intent.action) {
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY" -> {
                if (pingModel == VpnPingModel.Cellular) {
                    pingModel = VpnPingModel.Wifi
                }
            }
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY" -> {
                if (pingModel == VpnPingModel.Wifi) {
                    pingModel = VpnPingModel.Cellular
                }
            }
        }
    }

    override suspend fun onCreate() {
        super.onCreate()
        // Turns on the ticker that calls onTick, which keeps the managers restarted.
        setEnableTicker(true)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override suspend fun onStop() {
        logPingInfo("pingModule onStop")
        // The address is cleared before stopping, so later ticks or profileUpdate calls start
        // nothing until start is called again.
        pingSocketAddress = null
        stopPing()
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun onTick() {
        super.onTick()
        if (!isOpenPing) {
            return
        }
        if (isSupportDoubleChannel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // taskIsFinish() != false is true for a null manager too, so a missing or finished
            // Wi-Fi task is restarted unless the mode is Cellular.
            if (pingModel != VpnPingModel.Cellular && (wifiPingManager?.taskIsFinish() != false)) {
                if (NetworkUtils.isWifiConnected()) {
                    logPingInfo("pingModule onTick:startWifiPing")
                    startWifiPing()
                }
            }
            // Likewise, the cellular channel is restarted in every mode except Wifi, and only
            // while mobile data is enabled.
            if (pingModel != VpnPingModel.Wifi && (cellularPingManager?.taskIsFinish() != false)) {
                if (NetworkUtils.getMobileDataEnabled()) {
                    logPingInfo("pingModule onTick:startCellularPing")
                    startCellularPing()
                }
            }
        } else {
            // A null manager gives false here, so the default ping is started.
            if (defaultPingManager?.isRunningSocket() == true) {
                return
            }
            logPingInfo("pingModule onTick:startDefaultPing")
            startDefaultPing()
        }
    }


    /**
     * Does nothing before start has stored an address.
     */
    fun profileUpdate(isSupportDoubleChannel: Boolean, isWifiAndCellular: Boolean) {
        if (pingSocketAddress == null) {
            return
        }
        if (isSupportDoubleChannel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Both channels are started whatever mode is chosen below; onTick then keeps only
                // the ones that the mode allows.
                startWifiPing()
                startCellularPing()
            }
            // Example: isWifiAndCellular false with Wi-Fi connected gives Wifi, and with Wi-Fi
            // down it gives Cellular.
            pingModel = if (isWifiAndCellular) {
                VpnPingModel.WifiAndCellular
            } else if (NetworkUtils.isWifiConnected()) {
                VpnPingModel.Wifi
            } else {
                VpnPingModel.Cellular
            }
        } else {
            pingModel = VpnPingModel.Default
            startDefaultPing()
        }
        logPingInfo("pingModel:$pingModel ")
    }

    /**
     * Changes only the flag; running managers keep going, but later start calls are skipped while
     * it is false.
     */
    fun setOpenPing(isOpenPing: Boolean) {
        this.isOpenPing = isOpenPing
    }

    /**
     * Unlike setOpenPing, turning the flag off also stops every manager at once.
     */
    fun setPingAlive(isOpenPing: Boolean) {
        this.isOpenPing = isOpenPing
        if (!isOpenPing) {
            stopPing()
        }
    }

    fun start(address: InetSocketAddress, isSupportDoubleChannel: Boolean, isWifiAndCellular: Boolean) {
        // The address must be set before profileUpdate, which returns early when it is null.
        this.pingSocketAddress = address
        this.isSupportDoubleChannel = isSupportDoubleChannel
        profileUpdate(isSupportDoubleChannel, isWifiAndCellular)
    }

    companion object {

        const val TAG = "pingModule"

        fun logPingInfo(content: String){
            // Logs only when a config exists and debugPing is true.
            if (BriroRex.config?.debugPing == true) {
                BoosterLogger.i("$TAG $content")
            }
        }
    }
}
