/*
 * Measures UDP ping to one node over one or two network paths and merges the samples into rows of
 * BoostCondition. Three monitors keep the Wi-Fi, cellular and assistant Wi-Fi Network handles
 * current and pass changes to whichever NodePing is active on that path. startPing creates
 * NodePing instances for the chosen mode and passes this manager as their callback. Each finished
 * ping comes back through invoke into onPingFinished, which stores its list by network type and
 * rebuilds the rows for resultCallback. reset closes the pings and clears every list and the
 * callback.
 */
package com.zenlelix.rocket.moudle.boost.ping

import android.content.Context
import android.net.Network

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.logD
import com.zenlelix.rocket.moudle.boost.ping.core.ChannelMode
import com.zenlelix.rocket.moudle.boost.ping.core.NodePing
import com.zenlelix.rocket.moudle.boost.ping.core.PingNetworkType
import com.zenlelix.rocket.moudle.boost.ping.network.AssistantWifiNetworkMonitor
import com.zenlelix.rocket.moudle.boost.ping.network.CellularNetworkMonitor
import com.zenlelix.rocket.moudle.boost.ping.network.NetworkMonitor
import com.zenlelix.rocket.moudle.boost.ping.network.WifiNetworkMonitor
import com.zenlelix.rocket.traceroute.network.NetworkHelper

import elapsedtime.clampedDelay

import boost.BoostCondition

import java.net.InetSocketAddress

import pingdata.PingResult

/**
 * Implements the two-argument function type so the manager itself can be given to NodePing as its
 * completion callback.
 */
class NetworkPingManager(
    private val context: Context
) : (PingNetworkType, List<PingResult>) -> Unit {
    private lateinit var wifiNetworkMonitor: NetworkMonitor
    private lateinit var cellularNetworkMonitor: NetworkMonitor
    private lateinit var assistantNetworkMonitor: NetworkMonitor
    /**
     * Filled in by the monitor callbacks; stays null until a monitor reports, and NodePing is then
     * built with that null.
     */
    private var cellularNetwork: Network? = null
    private var wifiNetwork: Network? = null
    private var assistantWifiNetwork: Network? = null
    private var singlePing: NodePing? = null
    private var cellularPing: NodePing? = null
    private var wifiPing: NodePing? = null
    private var assistantWifiPing: NodePing? = null

    /**
     * Set by startPing and cleared by reset, so results arriving after reset are stored but
     * delivered to no one.
     */
    private var resultCallback: ((List<BoostCondition>) -> Unit)? = null
    private var wifiPingResults: List<PingResult> = emptyList()
    private var cellularPingResults: List<PingResult> = emptyList()
    private var singleChannelResults: List<PingResult> = emptyList()
    private var assistantWifiPingResults: List<PingResult> = emptyList()
    /**
     * Chooses which stored lists buildPingResults pairs; startPing overwrites it on each call.
     */
    private var pingMode: ChannelMode = ChannelMode.DoubleChannel

    /**
     * One list reused across builds and handed to the callback by reference, so a caller keeping
     * it sees it cleared on the next build.
     */
    private val pingResults: ArrayList<BoostCondition> = arrayListOf()

    init {
        wifiNetworkMonitor = WifiNetworkMonitor(context)
        wifiNetworkMonitor.setNetworkCallback { _, network ->
            wifiNetwork = network
            wifiPing?.onNetworkChanged(network)
        }
        cellularNetworkMonitor = CellularNetworkMonitor(context)
        cellularNetworkMonitor.setNetworkCallback { _, network ->
            cellularNetwork = network
            cellularPing?.onNetworkChanged(network)
        }
        assistantNetworkMonitor = AssistantWifiNetworkMonitor(context)
        assistantNetworkMonitor.setNetworkCallback { _, network ->
            assistantWifiNetwork = network
            assistantWifiPing?.onNetworkChanged(network)
        }

        // Cellular is not requested here; startPing requests it each time it runs.
        wifiNetworkMonitor.requestNetwork()
        assistantNetworkMonitor.requestNetwork()


    }


    private fun parseAddress(address: String): InetSocketAddress {
        val parts = address.split(":")
        val host = parts.getOrNull(0).orEmpty()
        val port = parts.getOrNull(1)?.toInt() ?: 0
        return InetSocketAddress(
            host,
            port
        )
    }

    private fun buildPingResults() {
        pingResults.clear()
        when (pingMode) {

            ChannelMode.DoubleChannel -> {
                // The rows have already been cleared, so this early return leaves them empty and
                // skips the callback until both paths have reported.
                if (wifiPingResults.isEmpty() || cellularPingResults.isEmpty()) return

                // Always builds 500 rows; an index past a list gives a null delay, so with 300
                // Wi-Fi samples rows 300 to 499 have udpWifiPing null.
                for (index in 0..<500) {
                    val wifi = wifiPingResults.getOrNull(index)
                    val cell = cellularPingResults.getOrNull(index)
                    pingResults.add(
                        BoostCondition(
                            udpCellPing = cell?.clampedDelay(),
                            udpWifiPing = wifi?.clampedDelay()
                        )
                    )
                }
            }

            ChannelMode.DoubleWifiChannel -> {
                if (wifiPingResults.isEmpty() || assistantWifiPingResults.isEmpty()) return
                for (index in 0..<500) {
                    val wifi = wifiPingResults.getOrNull(index)
                    val assistantWifi = assistantWifiPingResults.getOrNull(index)
                    pingResults.add(
                        BoostCondition(
                            udpWifiPing = wifi?.clampedDelay(),
                            udpWifi2Ping = assistantWifi?.clampedDelay()
                        )
                    )
                }
            }

            ChannelMode.SingleChannel -> {
                // There is no empty check here, so an empty single-channel list still yields 500
                // rows of nulls and calls the callback.
                for (index in 0..<500) {
                    val ping = singleChannelResults.getOrNull(index)
                    pingResults.add(BoostCondition(singleChannelPing = ping?.clampedDelay()))
                }

            }

            else -> {}
        }
        logD("udp ping finish------------------------")
        resultCallback?.invoke(pingResults)
    }

    fun onPingFinished(
        networkType: PingNetworkType,
        result: List<PingResult>
    ) {
        logD("ping finish $networkType  ${result.size}")
        // Each network type fills only its own slot, so in dual modes the first arrival waits for
        // its partner before rows are built.
        when (networkType) {
            PingNetworkType.AssistantWifi -> {
                assistantWifiPingResults = result
            }

            PingNetworkType.Default -> {
                singleChannelResults = result
            }

            PingNetworkType.Wifi -> {
                wifiPingResults = result
            }

            PingNetworkType.Cellular -> {
                cellularPingResults = result
            }

            else -> {}
        }
        // Rebuilds on every arrival, so a later result for the same type replaces the earlier list
        // and sends the callback a new set of rows.
        buildPingResults()
    }

    override fun invoke(networkType: PingNetworkType, result: List<PingResult>) {
        onPingFinished(networkType, result)
    }

    fun startPing(
        nodeIp: String,
        pingMode: ChannelMode,
        callBack: (List<BoostCondition>) -> Unit
    ) {
        val address = parseAddress(nodeIp)
        when(pingMode) {
            ChannelMode.DoubleChannel -> {
                // The cellular handle is often still null here, because cellularNetworkMonitor is
                // only requested at the end of this method; the monitor callback hands the network
                // over later through onNetworkChanged.
                cellularPing = NodePing(
                    address = address,
                    type = PingNetworkType.Cellular,
                    network = cellularNetwork,
                    socketFactory = NetworkHelper.getCellularNetwork(context),
                    defaultNetwork = false,
                    callback = this
                )
                wifiPing = NodePing(
                    address = address,
                    type = PingNetworkType.Wifi,
                    network = wifiNetwork,
                    socketFactory = NetworkHelper.getWifiNetwork(context),
                    callback = this
                )

            }

            ChannelMode.DoubleWifiChannel -> {
                wifiPing = NodePing(
                    address = address,
                    type = PingNetworkType.Wifi,
                    network = wifiNetwork,
                    socketFactory = NetworkHelper.getWifiNetwork(context),
                    callback = this
                )
                // When the monitor has not reported yet, falls back to a direct NetworkHelper
                // lookup for the assistant Wi-Fi network.
                assistantWifiPing = NodePing(
                    address = address,
                    type = PingNetworkType.AssistantWifi,
                    network = assistantWifiNetwork ?: NetworkHelper.getAssistantWifiNetwork(BaseApplication.instance),
                    socketFactory = NetworkHelper.getAssistantWifiNetwork(context),
                    callback = this
                )
            }

            ChannelMode.SingleChannel -> {
                // Relies on the default network instead of an explicit Network or socket factory.
                singlePing = NodePing(
                    address = address,
                    type = PingNetworkType.Default,
                    defaultNetwork = true,
                    callback = this
                )
            }

            else -> {}
        }
        // Stored after the pings are created, and buildPingResults reads this value to decide
        // which lists to pair.
        this.pingMode = pingMode
        this.resultCallback = callBack
        cellularNetworkMonitor.requestNetwork()
    }

    /**
     * startPing replaces the ping references without closing the previous ones, so this is the
     * only place that closes them.
     */
    fun reset() {
        singlePing?.close()
        wifiPing?.close()
        cellularPing?.close()
        assistantWifiPing?.close()
        singleChannelResults = emptyList()
        wifiPingResults = emptyList()
        cellularPingResults = emptyList()
        assistantWifiPingResults = emptyList()
        pingResults.clear()
        resultCallback = null
        singlePing = null
        wifiPing = null
        cellularPing = null
        assistantWifiPing = null
    }
}
