/*
 * Requests an internet network on the transport named TRANSPORT_SLAVE_WIFI, whose constant is read
 * by reflection. Ordinary cellular and Wi-Fi transports are excluded. When the constant cannot be
 * found, nothing is registered.
 */
package com.zenlelix.rocket.traceroute.connectivity

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

internal class WifiSlaveNetworkCallback(context: Context) : BaseNetworkCallback(context) {

    private fun findSlaveWifiTransport(): Int {
        // -1 marks that the field is absent or unreadable, and start() then returns without
        // registering.
        var transportSlaveWifi = -1
        try {
            val transport = Class.forName("android.net.NetworkCapabilities")
            val transportField = transport.getField("TRANSPORT_SLAVE_WIFI")
            // The field is static, so null is passed as the receiver.
            transportSlaveWifi = transportField.getInt(null)
        } catch (e: Exception) {
            // ignore
        }
        return transportSlaveWifi
    }

    override fun start() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        // There is no requested flag here, so each call attempts a new request, and failures are
        // only printed.
        val wifiTransport: Int = findSlaveWifiTransport()
        if (wifiTransport == -1) {
            return
        }

        try {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addTransportType(wifiTransport)
            val request = builder.build()
            requestNetwork(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        setListener(null)
        unregister()
    }

}
