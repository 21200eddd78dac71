/*
 * Tracks whether a network is connected by turning ConnectivityManager events into one boolean and
 * passing only changes to a listener. Subclasses call requestNetwork to start receiving events and
 * unregister to stop. onAvailable and onLost both feed updateConnectionState, which drops repeated
 * states. Below Lollipop, both registration helpers return without doing anything.
 */
package com.zenlelix.rocket.traceroute.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build

abstract class NetworkStateCallback(context: Context): ConnectivityManager.NetworkCallback() {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var connected = false
    /**
     * Starts as a no-op, so changes that arrive before setCallback are silently dropped; setting
     * null also disables notification.
     */
    private var callback: ((Boolean, Network?) -> Unit)? = { _, _ -> }

    protected fun requestNetwork(request: NetworkRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        connectivityManager.requestNetwork(request, this)
    }

    fun setCallback(callback: ((Boolean, Network?) -> Unit)?) {
        this.callback = callback
    }

    protected open fun updateConnectionState(connected: Boolean, network: Network?) {
        // A second onAvailable for another network while already connected is ignored, so the
        // listener only sees false-to-true and true-to-false flips.
        if (connected == this.connected) return

        this.connected = connected

        if (connected) {
            callback?.invoke(connected, network)
        } else {
            callback?.invoke(connected, null)
        }
    }

    protected fun isConnected() = connected

    protected fun unregister() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        try {
            // Any exception, such as unregistering a callback that was never registered, is
            // swallowed.
            connectivityManager.unregisterNetworkCallback(this)
        } catch (ignored: Exception) {
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        updateConnectionState(true, network)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateConnectionState(false, null)
    }

}
