/*
 * Collects per-network ping results and merges them into fixed-length rows for a caller. startPing
 * builds one or two NodePing workers for the chosen ChannelMode and passes this object as their
 * listener. Each finished run comes back through invoke to onPingFinished, which stores the list
 * by NetworkType and republishes. Network callbacks created in init record Android Network objects
 * and start the matching pinger when a network appears. reset stops the workers and clears the
 * stored state, so the next startPing begins empty.
 */
package com.zenlelix.rocket.moudle.boost.ping

import android.content.Context
import android.net.Network
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.moudle.boost.ping.core.ChannelMode
import com.zenlelix.rocket.moudle.boost.ping.core.NetworkType
import com.zenlelix.rocket.moudle.boost.ping.core.NodePing
import com.zenlelix.rocket.moudle.boost.delay.DelayRecord
import com.zenlelix.rocket.moudle.boost.latency.clampedDelay
import com.zenlelix.rocket.moudle.boost.network.BaseNetworkCallback
import com.zenlelix.rocket.moudle.boost.network.CellularNetworkCallback
import com.zenlelix.rocket.moudle.boost.network.SlaveWifiNetworkCallback
import com.zenlelix.rocket.moudle.boost.network.WifiNetworkCallback
import com.zenlelix.rocket.traceroute.connectivity.NetworkUtils2
import java.net.InetSocketAddress

/**
 * Receives the finished ping results of each channel and merges them into one list per ping mode.
 */
class NetPinger(context: Context) : Function2<NetworkType, List<DelayRecord>, Unit> {

    private val appContext = context
    /**
     * Latest finished list for each NetworkType. Each report replaces its list whole, reset
     * empties all of them, and publishResults reads them by index.
     */
    private var singleResults: List<DelayRecord> = listOf()
    private var wifiResults: List<DelayRecord> = listOf()
    private var cellularResults: List<DelayRecord> = listOf()
    private var assistantResults: List<DelayRecord> = listOf()
    private var singlePinger:NodePing? = null
    private var wifiPinger:NodePing? = null
    private var cellularPinger:NodePing? = null
    private var assistantPinger:NodePing? = null

    /**
     * Chosen in startPing and read by publishResults. It stays DoubleChannel until the first
     * startPing call.
     */
    private var pingMode: ChannelMode = ChannelMode.DoubleChannel

    /**
     * Reused buffer: publishResults clears and refills this same instance before handing it to
     * callBack, so a receiver that keeps the list sees it change on the next publish.
     */
    private val results = mutableListOf<PingInfo2>()

    private var callBack: ((List<PingInfo2>) -> Unit)? = null

    private fun toSocketAddress(ip: String): InetSocketAddress {
        val list = ip.split(":")
        val host = list.getOrNull(0) ?: ""
        val port = list.getOrNull(1)?.toInt() ?: 0
        return InetSocketAddress(host, port)
    }

    /**
     * Last Network each monitor reported. startPing hands these to new pingers, so a network found
     * before the ping starts is reused.
     */
    private var wifiNetwork: Network? = null
    private var cellularNetwork: Network? = null
    private var assistantNetwork: Network? = null

    private var wifiMonitor: BaseNetworkCallback? = null
    private var cellularMonitor: BaseNetworkCallback? = null
    private var assistantMonitor: BaseNetworkCallback? = null

    /**
     * Each listener stores the network it is given and, if that pinger already exists, starts it
     * on that network. Only two monitors register here; cellularMonitor registers in startPing.
     */
    init {
        wifiMonitor = CellularNetworkCallback(context).apply {
            setListener { _, network ->
                wifiNetwork = network
                wifiPinger?.start(network)
            }
        }
        cellularMonitor = WifiNetworkCallback(context).apply {
            setListener { _, network ->
                cellularNetwork = network
                cellularPinger?.start(network)
            }
        }

        assistantMonitor = SlaveWifiNetworkCallback(context).apply {
            setListener { _, network ->
                assistantNetwork = network
                assistantPinger?.start(network)
            }
        }

        wifiMonitor?.register()
        assistantMonitor?.register()
    }

    private fun publishResults() {
        results.clear()
        when (pingMode) {
            ChannelMode.SingleChannel -> {
                // Always builds 500 rows, and a missing index yields a null delay. For example, 3
                // records fill rows 0–2 and leave the other 497 rows null.
                for (index in 0 until 500) {
                    results += PingInfo2(
                        delayDefault = singleResults.getOrNull(index)?.clampedDelay()
                    )
                }
            }
            ChannelMode.DoubleChannel -> {
                // Publishes nothing until both channels have reported at least once, so the caller
                // never gets a double-channel result with one side entirely empty.
                if (wifiResults.isEmpty() || cellularResults.isEmpty()) return
                for (index in 0 until 500) {
                    results += PingInfo2(
                        delayWifi = wifiResults.getOrNull(index)?.clampedDelay(),
                        delayCellular = cellularResults.getOrNull(index)?.clampedDelay()
                    )
                }
            }
            ChannelMode.DoubleWifiChannel -> {
                if (wifiResults.isEmpty() || assistantResults.isEmpty()) return
                for (index in 0 until 500) {
                    results += PingInfo2(
                        delayWifi = wifiResults.getOrNull(index)?.clampedDelay(),
                        delayAssistantWifi = assistantResults.getOrNull(index)?.clampedDelay()
                    )
                }
            }
        }
        logWarningWithBriroRexTag("udp ping finish------------------------")
        callBack?.invoke(results)
    }

    fun onPingFinished(networkType: NetworkType, list: List<DelayRecord>) {
        logWarningWithBriroRexTag("ping finish $networkType  ${list.size}")
        when (networkType) {
            NetworkType.Default -> {
                singleResults = list
            }

            NetworkType.Wifi -> {
                wifiResults = list
            }

            NetworkType.Cellular -> {
                cellularResults = list
            }

            NetworkType.AssistantWifi -> {
                assistantResults = list
            }
        }
        // Every report republishes. In the double modes, the second channel's report is the first
        // to reach the callback, and each later report publishes again.
        publishResults()
    }

    /**
     * Entry point for NodePing, which receives this object as its listener.
     */
    override fun invoke(type: NetworkType, results: List<DelayRecord>) {
        onPingFinished(type, results)
    }

    fun startPing(
        nodeIp: String,
        pingMode: ChannelMode,
        callBack: (List<PingInfo2>) -> Unit
    ) {
        val address = toSocketAddress(nodeIp)
        when (pingMode) {
            ChannelMode.SingleChannel -> {
                // Single mode starts at once on the default network. The other modes pass the
                // stored network plus one looked up now.
                singlePinger = NodePing(address, NetworkType.Default, startImmediately = true, listener = this)
            }

            ChannelMode.DoubleChannel -> {
                cellularPinger = NodePing(address, networkType = NetworkType.Cellular, cellularNetwork, NetworkUtils2.findCellularNetwork(appContext), false, listener = this)
                wifiPinger = NodePing(address, networkType = NetworkType.Wifi, wifiNetwork,NetworkUtils2.findWifiNetwork(appContext), listener = this)
            }

            ChannelMode.DoubleWifiChannel -> {
                wifiPinger = NodePing(address, networkType = NetworkType.Wifi, wifiNetwork,NetworkUtils2.findWifiNetwork(appContext), listener = this)
                assistantPinger = NodePing(address, networkType = NetworkType.AssistantWifi, assistantNetwork?:NetworkUtils2.findAssistantWifiNetwork(BaseApplication.instance), NetworkUtils2.findAssistantWifiNetwork(appContext), listener = this)
            }
        }
        // Stored after the pingers are created; publishResults reads the mode and invokes the
        // callback.
        this.pingMode = pingMode
        this.callBack = callBack
        cellularMonitor?.register()
    }

    fun reset() {
        singlePinger?.stop()
        wifiPinger?.stop()
        cellularPinger?.stop()
        assistantPinger?.stop()
        // Clearing the lists keeps a following startPing from mixing old rows with new ones.
        // Because callBack is null, a late report still stores its list but publishes to no one.
        singleResults = listOf()
        wifiResults = listOf()
        cellularResults = listOf()
        assistantResults = listOf()
        results.clear()
        callBack = null
        singlePinger = null
        wifiPinger = null
        cellularPinger = null
        assistantPinger = null
    }
}
