/*
 * Watches cellular data the same way, requesting an unrestricted, non-VPN internet network on the
 * cellular transport and reporting availability flips through networkChanged and self-broadcasts
 * under the shared mutex. Unless forced, start first compares the cached state with the
 * mobile-data setting: a match does nothing, and cached availability with data now off is reported
 * as a loss without a new request. Otherwise any old request is dropped and a new one is made, and
 * isRequest blocks further starts until the first callback event.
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
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Cellular网络监测模块
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@Suppress("unused")
internal class CellularNetworkObserveModule(context: Context) : NetWorkObserveModule(context) {

    /**
     * Last reported state, compared both against callback events and against the mobile-data
     * setting in start.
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

    private fun networkChange(isAvailable: Boolean, network: Network?) {
        launch {
            mutex.withLock {
                // Duplicate events, such as onLosing followed by onLost, produce only one report.
                if (isAvailable != this@CellularNetworkObserveModule.isAvailable) {
                    this@CellularNetworkObserveModule.isAvailable = isAvailable

                    if (this@CellularNetworkObserveModule.isAvailable) {
                        this@CellularNetworkObserveModule.networkChanged(this@CellularNetworkObserveModule.isAvailable, network)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_AVAILABILITY"))
                    } else {
                        this@CellularNetworkObserveModule.networkChanged(this@CellularNetworkObserveModule.isAvailable, null)
                        context.sendBroadcastSelf(Intent("com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_UNAVAILABILITY"))
                    }
                }
                // Cleared after any event, so the next start may register again.
                isRequest = false
            }
        }
    }

    /**
     * Runs whether or not a callback is registered; a failure is logged, and the flags are still
     * cleared.
     */
    private fun unregister() {
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            BoosterLogger.e("Network:Unregister CellularNetworkCallback failure", e)
        }
        isRegistered = false
        isRequest = false
    }

    override fun start(force: Boolean) {
        if (isRequest) {
            return
        }
        // For example, cached false with data enabled falls through to a new request. Cached true
        // with data disabled reports loss. Equal values return early.
        if (force.not()) {
            if (isAvailable == NetworkUtils.getMobileDataEnabled()) return
            if (isAvailable) {
                networkChange(false, null)
                return
            }
        }

        if (isRegistered) {
            unregister()
        }
        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            // Removing Wi-Fi and requiring NOT_VPN means only a real cellular network, not the VPN
            // or Wi-Fi, can satisfy the request.
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            connectivityManager?.requestNetwork(builder.build(), callback)
            // Set only when requestNetwork did not throw; a failure is logged and leaves the flags
            // false.
            isRequest = true
            isRegistered = true
        } catch (e: Exception) {
            BoosterLogger.e("Network:Register CellularNetworkCallback failure", e)
        }
    }

    override fun stop() {
        super.stop()
        // The request is released after the base stop.
        unregister()
    }

}
