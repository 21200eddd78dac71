package com.zenlelix.rocket.commonlibrary.global

import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Constructing an instance starts a check at once on an IO coroutine.
 */
class ConnectivityMonitor {

    private var refreshJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    private val networkCallback = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onConnected(state: NetworkUtils.NetworkType?) {
            refreshNetworkState()
        }

        override fun onDisconnected() {
            refreshJob?.cancel()
            AppStateStore.networkAvailable.postValue(false)
        }
    }

    init {
        refreshNetworkState()
    }

    private fun isReachable(): Boolean {
        return try {
            val url = URL(BoosterState2.getAppBuildConfig()?.apiHost ?: "")
            val huc = url.openConnection() as HttpURLConnection
            huc.doInput = false
            huc.requestMethod = "GET"
            // Only the connect timeout is set. At 300 ms per attempt, three failed attempts spend
            // at most about 0.9 s waiting to connect.
            huc.connectTimeout = 300
            huc.connect()
            huc.disconnect()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun refreshNetworkState() {
        // AppStateStore's init observes LiveData, so it must be loaded on this (main) thread, not the worker.
        val networkAvailable = AppStateStore.networkAvailable
        refreshJob?.cancel()
        refreshJob = scope.launch {
            val time = System.currentTimeMillis()
            var isConnected = false
            // The pinged host is a setting (system property rocket.pingHost). Three attempts are
            // made, and isConnected is OR-ed with its previous value, so a
            // single success makes the result true.
            repeat(3) {
                isConnected = NetworkUtils.isAvailableByPing(System.getProperty("rocket.pingHost", "114.114.114.114")) || isConnected
            }
            // Fall back to the API host when the ping check fails
            if (isConnected.not()) {
                repeat(3) {
                    isConnected = isReachable() || isConnected
                }
            }
            logWarningWithBriroRexTag("ConnectivityMonitor || isConnected: $isConnected")
            // Both paths end here, so one result is posted per check that runs to completion.
            networkAvailable.postValue(isConnected)
            logWarningWithBriroRexTag("ConnectivityMonitor || " +
                    " check cost time: ${System.currentTimeMillis() - time}")
        }
    }

    fun registerListener() {
        NetworkUtils.registerNetworkStatusChangedListener(networkCallback)
    }

    fun unregisterListener() {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkCallback)
    }

    companion object

}
