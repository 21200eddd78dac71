/*
 * Wraps ConnectivityManager network callbacks so subclasses only build a NetworkRequest in start()
 * and drop it in stop(). The system callbacks onAvailable, onLosing and onLost all go through
 * updateState, which tells the single listener only when the connected flag or the held network
 * changes. Requests and unregistration are skipped below API 21.
 */
package com.zenlelix.rocket.traceroute.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build

internal abstract class BaseNetworkCallback(
        context: Context,
) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Starts as a no-op lambda. After setListener(null), reports are silently dropped because each
     * call uses a safe call.
     */
    private var listener: ((Boolean, Network?) -> Unit)? = { _, _ ->  }

    protected var isConnected = false
        private set

    // 当前持有的 Network 引用，如果失去连接，则当前持有的应该是 null
    private var currentNetwork: Network? = null

    abstract fun start()
    abstract fun stop()

    protected open fun updateState(isConnected: Boolean, network: Network?) {
        // Fires when either value changes. onAvailable(A) then onAvailable(B) reports B, while
        // onLosing then onLost for the same network reports false only once.
        if (isConnected != this.isConnected || currentNetwork != network) {
            this.isConnected = isConnected
            if (isConnected) {
                listener?.invoke(isConnected, network)
            } else {
                listener?.invoke(isConnected, null)
            }
            currentNetwork = network
        }
    }

    fun setListener(listener: ((isConnected: Boolean, network: Network?) -> Unit)?) {
        this.listener = listener
    }

    protected fun requestNetwork(request: NetworkRequest) {
        // Below API 21 nothing is registered, so no callback ever fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        connectivityManager.requestNetwork(request, this)
    }

    protected fun unregister() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        try {
            // Exceptions are swallowed so stop() can be called even when no request was
            // registered.
            connectivityManager.unregisterNetworkCallback(this@BaseNetworkCallback)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        updateState(true, network)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        updateState(false, null)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateState(false, null)
    }

}
