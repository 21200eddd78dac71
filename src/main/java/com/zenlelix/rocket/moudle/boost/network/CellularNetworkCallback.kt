/*
 * Requests an internet-capable network on the Wi-Fi transport and reports its state through the
 * base class. register() must be called to start the request, and any builder or request failure
 * is only printed.
 */
package com.zenlelix.rocket.moudle.boost.network

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class CellularNetworkCallback(context: Context) : BaseNetworkCallback(context) {

    override fun register() {
        try {
            val request = NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            }.build()
            submitRequest(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
