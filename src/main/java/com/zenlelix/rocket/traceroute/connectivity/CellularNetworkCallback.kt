/*
 * Registers a request for a Wi-Fi-transport network with internet capability, at most once per
 * instance, and drops it in stop().
 */
package com.zenlelix.rocket.traceroute.connectivity

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

internal class CellularNetworkCallback(context: Context) : BaseNetworkCallback(context) {

    private var requested = false

    override fun start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        // The flag is set only after requestNetwork succeeds, so a failed build or request lets a
        // later start() try again.
        if (requested) {
            return
        }

        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            val request = builder.build()
            requestNetwork(request)
            requested = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        // The listener is cleared first so no report arrives during or after unregistering.
        setListener(null)
        unregister()
    }

}
