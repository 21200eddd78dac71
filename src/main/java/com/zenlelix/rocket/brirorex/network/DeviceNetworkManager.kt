/*
 * Looks up networks known to ConnectivityManager by their NetworkInfo type and reads the IPv4 DNS
 * servers of a chosen network. Every type lookup walks allNetworks in the order the system reports
 * them. Each method catches any exception and answers null or an empty list instead. Below
 * Lollipop the type lookups return null without querying anything.
 */
package com.zenlelix.rocket.brirorex.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Locale

public object DeviceNetworkManager {
    var wifiNetwork: Network? = null
    var mobileNetwork: Network? = null
    var assistantWifiNetwork: Network? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public fun getNetworkDns(context: Context, network: Network?): List<String> {
        val results = mutableListOf<String>()
        if (network != null) {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.also {
                    val linkProperties: LinkProperties? = it.getLinkProperties(network)
                    if (linkProperties != null) {
                        val addresses = linkProperties.getDnsServers()
                        for (address in addresses) {
                            val ipString: String = address.hostAddress
                            if (!ipString.contains(":")) { // ipv4 only
                                results.add(ipString)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return results
    }

    /**
     * There is no early return, so when several VPN-type networks exist, the one listed last in
     * allNetworks wins. Returns null when none match.
     */
    public fun getVpnNetwork(context: Context): Network? {
        var vpnNetwork: Network? = null
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (tempNetwork in cm.allNetworks) {
                    val info: NetworkInfo? = cm.getNetworkInfo(tempNetwork)
                    if (info != null && info.type == ConnectivityManager.TYPE_VPN) {
                        vpnNetwork = tempNetwork
                    }
                }
            }
        } catch (e: Exception) {

        }
        return vpnNetwork
    }

    /**
     * Returns the first network whose type name contains wifi in any letter case but whose type is
     * not TYPE_WIFI, so a TYPE_WIFI network is never returned here. Returns null when nothing
     * matches or on failure.
     */
    public fun getAssistantWifiNetwork(context: Context): Network? {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (tempNetwork in cm.allNetworks) {
                    val info: NetworkInfo? = cm.getNetworkInfo(tempNetwork)
                    if (info != null) {
                        val typeName = info.typeName
                        // a wifi-named network that is not the primary wifi type
                        if (typeName != null &&
                            typeName.lowercase(Locale.getDefault()).contains("wifi") &&
                            info.type != ConnectivityManager.TYPE_WIFI
                        ) {
                            return tempNetwork
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns the first TYPE_MOBILE network in allNetworks, unlike getVpnNetwork, which keeps the
     * last match. Returns null when none exists or on failure.
     */
    public fun getMobileNetwork(context: Context): Network? {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (tempNetwork in cm.allNetworks) {
                    val info: NetworkInfo? = cm.getNetworkInfo(tempNetwork)
                    if (info != null && info.type == ConnectivityManager.TYPE_MOBILE) {
                        return tempNetwork
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Uses the same first-match search as getMobileNetwork, but for TYPE_WIFI, so this method and
     * getAssistantWifiNetwork never return the same network.
     */
    public fun getWifiNetwork(context: Context): Network? {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (tempNetwork in cm.allNetworks) {
                    val info: NetworkInfo? = cm.getNetworkInfo(tempNetwork)
                    if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                        return tempNetwork
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }
}
