/*
 * Keeps one Network chosen by Android's connectivity service and exposes a SocketFactory that
 * opens each socket on that network when it is known, and on SocketFactory.getDefault() otherwise.
 * observeNetwork must run first to fill in the network. Before that, below Lollipop, and after the
 * network is lost or about to be lost, sockets use the default factory. The network field is
 * shared state: connectivity callbacks write it and every socket creation reads it, so a switch
 * affects only sockets created afterwards.
 */
package com.zenlelix.rocket.brirorex.repository.api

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

object SocketFactoryManager {
    private var network: Network? = null

    val socketFactory: SocketFactory = object : SocketFactory() {
        override fun createSocket(): Socket {
            return factory.createSocket()
        }

        override fun createSocket(host: String, port: Int): Socket {
            return factory.createSocket(host, port)
        }

        override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int): Socket {
            return factory.createSocket(host, port, localAddress, localPort)
        }

        override fun createSocket(address: InetAddress, port: Int): Socket {
            return factory.createSocket(address, port)
        }

        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
            return factory.createSocket(address, port, localAddress, localPort)
        }

        // Evaluated again on every createSocket call rather than cached. The Lollipop check is
        // needed because Network.getSocketFactory exists only from API 21.
        private val factory: SocketFactory
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                network?.socketFactory ?: SocketFactory.getDefault()
            } else {
                SocketFactory.getDefault()
            }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun observeNetwork(context: Context) {
        // On API 23 builds whose release string contains that value, this takes a one-time
        // snapshot of the active network and registers no callback. The field then never changes,
        // and it stays null if no network was active at that moment.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Build.VERSION.RELEASE.contains("6.0.1")) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
                network = it.activeNetwork
            }
            return
        }

        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            val networkCallBack = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    this@SocketFactoryManager.network = network
                }

                // Clears the field as soon as the network is about to go, so new sockets switch to
                // the default factory before the network is actually lost.
                override fun onLosing(network: Network, maxMsToLive: Int) {
                    super.onLosing(network, maxMsToLive)
                    this@SocketFactoryManager.network = null
                }

                override fun onLost(network: Network) {
                    this@SocketFactoryManager.network = null
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    this@SocketFactoryManager.network = null
                }
            }
            // Transport types are alternatives, so either Wi-Fi or cellular qualifies, while
            // NOT_VPN keeps a VPN network from being chosen.
            val networkRequest = NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }.build()
            it.requestNetwork(networkRequest, networkCallBack)
        }
    }
}
