/*
 * Routes this app's traffic either around the VPN or through it by giving OkHttp builders socket
 * factories that pick their network again on every socket creation. init stores the Application
 * and the protect flag, then requests a Wi-Fi or cellular network; each newly available network
 * becomes currentProtectNetwork and, when the flag is set, the whole process is bound to it.
 * protectOkHttp pairs the protect factory with a DNS resolver on that same network, and both fall
 * back to system defaults while no network is known. proxyOkHttp swaps only the socket factory.
 * All of this state lives in the singleton.
 */
package com.zenlelix.rocket.brirorex.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory
import okhttp3.Dns
import okhttp3.OkHttpClient

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object AppNetworkManager {


    // 当前保护网络
    internal var currentProtectNetwork: Network? = null

    // VPN保护网络
    private var vpnNetwork: Network? = null

    private var context: Application? = null

    /**
     * When true, each new protect network also becomes the process default network.
     */
    private var isProtectProcess = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A repeated onAvailable for the network already held is ignored, so the process is
            // not bound again for nothing.
            if (network != currentProtectNetwork) {
                currentProtectNetwork = network
                if (isProtectProcess) {
                    protectProcess()
                }
            }
        }
    }

    // 保护网络socket层传输
    private var protectSocketFactory: SocketFactory = object : SocketFactory() {

        // Every overload delegates to protectFactory, a getter evaluated per call, so sockets
        // follow the latest network rather than the one present when the OkHttp client was built.
        override fun createSocket(): Socket = protectFactory.createSocket()

        override fun createSocket(host: String?, port: Int): Socket = protectFactory.createSocket(host, port)

        override fun createSocket(host: String?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = protectFactory.createSocket(host, port, localAddress, localPort)

        override fun createSocket(address: InetAddress?, port: Int): Socket = protectFactory.createSocket(address, port)

        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = protectFactory.createSocket(address, port, localAddress, localPort)
    }
    // vpn网络传输
    private var vpnSocketFactory: SocketFactory = object : SocketFactory() {

        // Same per-call delegation as the protect factory, here through vpnFactory.
        override fun createSocket(): Socket = vpnFactory.createSocket()

        override fun createSocket(host: String?, port: Int): Socket = vpnFactory.createSocket(host, port)

        override fun createSocket(host: String?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = vpnFactory.createSocket(host, port, localAddress, localPort)

        override fun createSocket(address: InetAddress?, port: Int): Socket = vpnFactory.createSocket(address, port)

        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = vpnFactory.createSocket(address, port, localAddress, localPort)
    }


    /**
     * Keeps the callback from being requested twice; reset to false by unObserver or when
     * registration throws.
     */
    private var hasObserve = false

    private val protectFactory: SocketFactory
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Before any network has been reported, sockets use the default factory, so
                // traffic takes normal routing.
                currentProtectNetwork?.socketFactory ?: SocketFactory.getDefault()
            } else {
                SocketFactory.getDefault()
            }
        }
    private val vpnFactory: SocketFactory
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A missing context (init not yet called) or no network from
                // DeviceNetworkManager.getVpnNetwork both fall back to the default factory.
                context?.let {
                    DeviceNetworkManager.getVpnNetwork(it)?.socketFactory ?: SocketFactory.getDefault()
                } ?: SocketFactory.getDefault()
            } else {
                SocketFactory.getDefault()
            }
        }

    /**
     * 初始化
     */
    fun init(context: Application, isProtectProcess: Boolean) {
        // Unregisters before the context is replaced, since unObserver finds the
        // ConnectivityManager through the stored context and must use the one the callback was
        // registered with.
        unObserver()
        this.isProtectProcess = isProtectProcess
        this.context = context
        reObserver()
    }

    fun protectOkHttp(builder: OkHttpClient.Builder) {
        builder.socketFactory(protectSocketFactory)
        builder.dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                // DNS goes over the same network as the sockets; while currentProtectNetwork is
                // null the list is null and the system resolver is used.
                val list = currentProtectNetwork?.getAllByName(hostname)?.toList()
                return list ?: Dns.SYSTEM.lookup(hostname)
            }
        })
    }

    fun proxyOkHttp(builder: OkHttpClient.Builder) {
        // DNS is left to whatever resolver the builder already has.
        builder.socketFactory(vpnSocketFactory)
    }


    fun reObserver() {
        if (!hasObserve) {
            hasObserve = true
            try {
                val builder = NetworkRequest.Builder()
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // Transport types in one request are alternatives, so either a Wi-Fi or a cellular
                // network satisfies it.
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.requestNetwork(builder.build(), callback)
            } catch (e: Exception) {
                // Cleared so that a later reObserver call can try again.
                hasObserve = false
            }
        }
    }

    private fun unObserver() {
        try {
            if (hasObserve) {
                (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(callback)
            }
        } catch (e: Exception) {
        }
        // Cleared even when unregistering threw, so the next reObserver registers afresh.
        hasObserve = false
    }

    private fun protectProcess() {
        try {
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
            // From API 23 bindProcessToNetwork takes the place of setProcessDefaultNetwork; both
            // make later sockets and lookups of the whole process use the given network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(currentProtectNetwork)
            } else {
                ConnectivityManager.setProcessDefaultNetwork(currentProtectNetwork)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Scans all networks by legacy type, and a Wi-Fi network is returned over any mobile one. For
     * example, with [mobile, wifi] it returns wifi. Other types, such as a VPN, are skipped, and
     * the result is null when there is no context or no match.
     */
    fun getWithoutVpnActiveNetwork(): Network? {
        var wifiNetwork: Network? = null
        var dataNetwork: Network? = null
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            for (network in it.allNetworks) {
                if (it.getNetworkInfo(network)?.type == ConnectivityManager.TYPE_WIFI) {
                    wifiNetwork = network
                } else if (it.getNetworkInfo(network)?.type == ConnectivityManager.TYPE_MOBILE) {
                    dataNetwork = network
                }
            }
        }
        return wifiNetwork ?: dataNetwork
    }


}
