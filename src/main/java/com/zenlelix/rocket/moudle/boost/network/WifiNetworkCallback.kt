/*
 * Requests an internet-capable, non-VPN network on the cellular transport. register() first drops
 * any earlier request and clears the connected flag, so it can be called again. On the first call
 * the unregister step fails, and that failure is caught.
 */
package com.zenlelix.rocket.moudle.boost.network

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class WifiNetworkCallback(context: Context) : BaseNetworkCallback(context) {

    override fun register() {
        unregisterCallback()

        setConnected(false)
        try {
            val request = NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }.build()
            submitRequest(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
