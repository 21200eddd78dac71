/*
 * Tracks a cellular, non-VPN internet network. It requests one only while mobile data is on and
 * reports a disconnect once data has been turned off.
 */
package com.zenlelix.rocket.traceroute.connectivity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

internal class WifiNetworkCallback(private val context: Context) : BaseNetworkCallback(context) {

    private var requested = false

    override fun updateState(isConnected: Boolean, network: Network?) {
        super.updateState(isConnected, network)
        // Every state report clears the flag, so the next start() may request again after a
        // connect or a loss.
        requested = false
    }

    override fun start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        if (requested) {
            return
        }

        // Nothing to do when the state already matches: connected with data on, or disconnected
        // with data off.
        if (isConnected == NetworkUtils2.isMobileDataEnabled(context)) {
            return
        }

        // Connected but data is off: the loss is reported without touching the registration, and
        // updateState also clears the requested flag.
        if (isConnected) {
            updateState(false, null)
            return
        }

        // Any earlier registration of this callback is dropped before it is registered again.
        unregister()
        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            val request = builder.build()
            requestNetwork(request)
            requested = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        setListener(null)
        unregister()
    }

}
