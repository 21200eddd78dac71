/*
 * Watches for an auxiliary Wi-Fi transport whose constant is read by reflection and, if it exists,
 * requests an unrestricted, non-VPN internet network of only that transport. Every callback event
 * goes to networkChange, which launches a coroutine and, under the shared mutex, reports only real
 * changes of isAvailable through networkChanged and a self-broadcast. isRequest blocks start while
 * a request is outstanding; the first callback event or unregister clears it, so a later start
 * re-registers. stop runs the base stop and then unregisters.
 */
package com.zenlelix.rocket.brirorex.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.constants.sendBroadcastSelf
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * 辅助WiFi（TRANSPORT_SLAVE_WIFI）网络监测模块
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@Suppress("unused")
internal class AssistantWifiNetworkObserveModule(context: Context) : NetWorkObserveModule(context) {

    /**
     * Last reported state; it starts false so the first onAvailable is reported.
     */
    private var isAvailable = false
    private var isRequest = false

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkChange(true, network)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            // Losing is reported as loss at once; the later onLost then finds the state already
            // false and reports nothing.
            networkChange(false, null)
        }

        override fun onLost(network: Network) {
            networkChange(false, null)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            networkChange(false, null)
        }
    }

    /**
     * Read by reflection on every access; -1 means the platform has no such field, and start then
     * does nothing.
     */
    private val assistantWifiTransportType: Int
        get() = try {
            val clz = Class.forName("android.net.NetworkCapabilities")
            val field = clz.getField("TRANSPORT_SLAVE_WIFI")
            field.getInt(null)
        } catch (e: Exception) {
            -1
        }

    private fun networkChange(isAvailable: Boolean, network: Network?) {
        launch {
            mutex.withLock {
                // Duplicate events, such as onLosing followed by onLost, produce no second report
                // or broadcast.
                if (isAvailable != this@AssistantWifiNetworkObserveModule.isAvailable) {
                    this@AssistantWifiNetworkObserveModule.isAvailable = isAvailable
                    if (this@AssistantWifiNetworkObserveModule.isAvailable) {
                        this@AssistantWifiNetworkObserveModule.networkChanged(this@AssistantWifiNetworkObserveModule.isAvailable, network)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY"))
                    } else {
                        this@AssistantWifiNetworkObserveModule.networkChanged(this@AssistantWifiNetworkObserveModule.isAvailable, null)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY"))
                    }
                }
                // Cleared after any event, even an unchanged one, which allows start to register
                // again.
                isRequest = false
            }
        }
    }

    private fun unregister() {
        if (isRegistered.not()) {
            return
        }
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            BoosterLogger.e("Network:Unregister WifiNetworkCallback failure", e)
        }
        // Flags are cleared even if unregistering failed and was only logged.
        isRegistered = false
        isRequest = false
    }

    override fun start(force: Boolean) {
        val type = assistantWifiTransportType
        if (type == -1) return
        // A request is already outstanding and has seen no callback yet.
        if (isRequest) {
            return
        }
        if (isRegistered) {
            unregister()
        }
        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            // Wi-Fi and cellular are removed so that only the reflected transport matches the
            // request.
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addTransportType(type)
            connectivityManager?.requestNetwork(builder.build(), callback)
            // Set only when requestNetwork returned without throwing; on failure the error is
            // logged and a later start retries.
            isRequest = true
            isRegistered = true
        } catch (e: Exception) {
            BoosterLogger.e("Register AssistantWifiNetworkCallback failure", e)
        }
    }

    override fun stop() {
        super.stop()
        // Base stop runs first, then the callback is dropped.
        unregister()
    }

}
