/*
 * Tracks one requested network. Each subclass builds a NetworkRequest in register() and passes it
 * to submitRequest, and the platform then calls the on* overrides, all of which feed updateState.
 * updateState drops repeats, reports anything new to the listener and then records the new flag
 * and network.
 */
package com.zenlelix.rocket.moudle.boost.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

abstract class BaseNetworkCallback(context: Context) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    private var connected: Boolean = false
    private var currentNetwork: Network? = null

    /**
     * Starts as a no-op, and setting null turns reporting off.
     */
    private var listener: ((Boolean, Network?) -> Unit)? = { _, _ -> }

    protected open fun updateState(newState: Boolean, network: Network?) {
        // Repeats are dropped, so onLosing followed by onLost reports false only once.
        if (newState == connected && currentNetwork == network) return
        // The listener runs before the fields change, so an override still sees the previous state
        // here.
        listener?.invoke(newState, network)
        connected = newState
        currentNetwork = network
    }

    protected fun setConnected(connect: Boolean) {
        // Only the flag changes and the listener is not told, so a later onAvailable for the same
        // network reports again.
        connected = connect
    }

    fun setListener(listener: ((Boolean, Network?) -> Unit)?) {
        this.listener = listener
    }

    protected fun submitRequest(request: NetworkRequest) {
        // requestNetwork will keep active until unregister.
        connectivityManager.requestNetwork(request, this)
    }

    abstract fun register()

    protected fun unregisterCallback() {
        // Unregistering a callback that is not registered throws, and that error is caught and
        // printed.
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        updateState(newState = true, network = network)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        updateState(newState = false, network = null)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateState(newState = false, network = null)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        updateState(newState = false, network = null)
    }
}
