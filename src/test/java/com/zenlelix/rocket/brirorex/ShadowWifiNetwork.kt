package com.zenlelix.rocket.brirorex

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/** The phone is on Wi-Fi: a request for a Wi-Fi network alone is answered with the active network as it is made. */
@Implements(ConnectivityManager::class)
class ShadowWifiNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun requestNetwork(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
        super.requestNetwork(request, callback)
        if (request.transportTypes.contentEquals(intArrayOf(NetworkCapabilities.TRANSPORT_WIFI))) callback.onAvailable(activeNetwork!!)
    }
}
