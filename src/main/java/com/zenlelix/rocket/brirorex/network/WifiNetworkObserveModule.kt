/*
 * Asks ConnectivityManager for a Wi-Fi network that has internet access and is neither a VPN nor
 * restricted, and turns its callbacks into availability changes. Each callback launches a
 * coroutine that, under the shared mutex, compares the new state with the last one. The listener
 * is notified and a local broadcast is sent only when the state differs. start registers the
 * request and stop cancels the scope and unregisters, while isRequest keeps start from requesting
 * again until a callback arrives.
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

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class WifiNetworkObserveModule(context: Context) : NetWorkObserveModule(context) {
    /**
     * Last reported state; because it starts at false, an initial loss is not reported.
     */
    private var isAvailable = false
    /**
     * True from a successful request until any callback's coroutine or unregister clears it.
     */
    private var isRequest = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkChange(state = true, network = network)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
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
     * Only changes of state are reported: onLosing followed by onLost gives one unavailable
     * broadcast, and a second onAvailable is ignored. isRequest is cleared even when the state did
     * not change.
     */
    private fun networkChange(state: Boolean, network: Network?) {
        launch {
            mutex.withLock {
                if (state != isAvailable) {
                    isAvailable = state == true
                    if (isAvailable) {
                        networkChanged.invoke(isAvailable, network)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY"))
                    } else {
                        networkChanged.invoke(isAvailable, null)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY"))
                    }
                }
                isRequest = false
            }
        }
    }

    private fun unregister() {
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            BoosterLogger.e("Network:Unregister WifiNetworkCallback failure", e)
        }
        isRegistered = false
        isRequest = false
    }

    override fun start(forceStart: Boolean) {
        // While a request is pending, repeated start or recheck calls do nothing.
        if (isRequest) return
        // The same callback object is reused, so the earlier registration is removed before
        // requesting again.
        if (isRegistered) {
            unregister()
        }
        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            connectivityManager?.requestNetwork(builder.build(), callback)
            isRequest = true
            isRegistered = true
        } catch (e: Exception) {
            BoosterLogger.e("Register WifiNetworkCallback failure", e)
        }
    }

    override fun stop() {
        super.stop()
        unregister()
    }
}
