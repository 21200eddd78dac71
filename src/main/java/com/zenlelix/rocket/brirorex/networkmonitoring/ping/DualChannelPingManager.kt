/*
 * Runs pings over one chosen transport, Wi-Fi or cellular, on a network that is not a VPN. start()
 * asks ConnectivityManager for such a network, and when the callback's onAvailable fires, a
 * coroutine opens the inherited receive and send sockets and binds the shared socket to that
 * network. onLost or a failed setup calls stopTask, and unbindServiceStopTask stops the task and
 * unregisters the callback for good.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.ping

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.SystemClock

import androidx.annotation.RequiresApi

import com.zenlelix.rocket.brirorex.module.booster.PingModule

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class DualChannelPingManager(private val context: Context) : PingCoreBase() {

    /**
     * BIND_TIMEOUT is in milliseconds, compared against elapsedRealtime differences in
     * taskIsFinish.
     */
    companion object {
        // 双通道 NetworkRequest 正常情况， 请求 NetworkCallback.onAvailable() 超时时间
        const val BIND_TIMEOUT = 3000
    }

    /**
     * Captured at construction, so the bind timeout counts from creation, not from start().
     */
    private val initTime = SystemClock.elapsedRealtime()

    /**
     * The callback reaches this manager only through a WeakReference, so being registered does not
     * by itself keep the manager reachable.
     */
    private var callback: ConnectivityNetworkCallback? =
        ConnectivityNetworkCallback(WeakReference(this))


    // 0 表示 停止状态   1 表示 onAvailable 中的部分代码执行中
    private var currentState = -1

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @SuppressLint("WrongConstant")
    fun start(transportType: Int) {
        // Used only as a log label; any transport other than Wi-Fi is labelled cellular.
        pingType = if (transportType == NetworkCapabilities.TRANSPORT_WIFI) {
            "wifi"
        } else {
            "cellular"
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .addTransportType(transportType)
            .build()
        try {
            // After unbindServiceStopTask has set callback to null, this registers nothing;
            // failures are only logged.
            callback?.let { cb-> cm.requestNetwork(request, cb) }
            PingModule.logPingInfo("${pingType}-init NetworkCallback ${this@DualChannelPingManager.hashCode()}  ${callback?.hashCode()}")
        } catch (e: Exception) {
            PingModule.logPingInfo("${pingType}-init NetworkCallback Exception")
        }
    }


    override fun stopTask() {
        super.stopTask()
        // Set after super.stopTask() so taskIsFinish sees the stopped state at once.
        currentState = 0
        resetIPAddressList()
    }

    override fun taskIsFinish(): Boolean {
        // Example: base finished, state 1 and 2500 ms since creation gives false; at 3500 ms it
        // gives true.
        return super.taskIsFinish() &&
                (currentState == 0 || SystemClock.elapsedRealtime() - initTime > BIND_TIMEOUT)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun unbindServiceStopTask() {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Stops first, then clears the weak link so callbacks still in flight find no manager,
            // then unregisters; any exception is swallowed.
            stopTask()
            callback?.weakReference?.clear()
            callback?.let { cb->  cm.unregisterNetworkCallback(cb) }
            callback = null
            PingModule.logPingInfo("${pingType}-unbindServiceStopTask ${this@DualChannelPingManager.hashCode()}")
        } catch (e: Exception) {

        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    class ConnectivityNetworkCallback(var weakReference: WeakReference<DualChannelPingManager>) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Returns null once the link is cleared or the manager is collected, so every use below is
         * null-safe.
         */
        private fun getOutObject(): DualChannelPingManager? {
            return weakReference.get()
        }

        private var startJob: Job? = null

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            getOutObject()?.currentState = 1
            PingModule.logPingInfo("${getOutObject()?.pingType}-onAvailable ${this.hashCode()} || ${getOutObject()?.hashCode()}")
            // Cancels any earlier setup so that a repeated onAvailable does not run two setups at
            // once.
            startJob?.cancel()
            startJob = GlobalScope.launch(Dispatchers.Default) {
                // 这些代码 在 协程中执行，有异常
                try {
                    // The isActive checks let a cancel from onLost or a new onAvailable stop the
                    // setup between steps; the sockets open before binding.
                    if (isActive) {
                        getOutObject()?.openReceiveSocket()
                    }
                    if (isActive) {
                        getOutObject()?.openSendSocket()
                    }
                    if (isActive) {
                        network.bindSocket(getOutObject()?.sendReceiveSocket)
                    }
                    PingModule.logPingInfo("${getOutObject()?.pingType}-(${network} - bindSocket success ${this.hashCode()} || ${getOutObject()?.hashCode()})")
                } catch (e: Exception) {
                    // Any failure in the setup stops the task, which also sets the state to 0.
                    getOutObject()?.stopTask()
                    PingModule.logPingInfo("${getOutObject()?.pingType}-(${network} - bindSocket failed)")
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            PingModule.logPingInfo("${getOutObject()?.pingType}-onLost:${network}")
            // Cancels any setup still running before stopping, so it cannot rebind a lost network.
            startJob?.cancel()
            getOutObject()?.stopTask()
        }
    }
}
