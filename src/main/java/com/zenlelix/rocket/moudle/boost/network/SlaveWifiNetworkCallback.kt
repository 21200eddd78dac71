package com.zenlelix.rocket.moudle.boost.network

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Requests a network on the slave Wi-Fi transport, if the platform defines one.
 **/
class SlaveWifiNetworkCallback(context: Context) : BaseNetworkCallback(context) {

    // Looked up by reflection; -1 when the transport is not available.
    private fun findSlaveWifiTransport(): Int {
        return try {
            // Reflection is used because the field is not part of the public SDK.
            Class.forName("android.net.NetworkCapabilities")
                .getField("TRANSPORT_SLAVE_WIFI")
                .getInt(null)
        } catch (e: Exception) {
            -1
        }
    }

    override fun register() {
        val transport = findSlaveWifiTransport()
        // Without the platform transport, no request is made and no callbacks arrive.
        if (transport == -1) return

        try {
            val request = NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                // Excluding cellular and Wi-Fi leaves the slave transport as the only match.
                removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(transport)
            }.build()
            submitRequest(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
