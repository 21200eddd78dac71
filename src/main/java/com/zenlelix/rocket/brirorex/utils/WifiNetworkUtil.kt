/*
 * Reads Wi-Fi state and addressing from WifiManager and its DHCP info, and turns its
 * lowest-byte-first Int addresses into dotted strings through the private toIp extensions.
 * getUnreachableIp combines getWifiIp, getRouterIp and getDnsList to scan the device's own
 * three-octet prefix for a host that answers neither isReachable nor one ping. getNetMask matches
 * the Wi-Fi address against the interface's IPv4 entries to turn a prefix length into a mask. When
 * WifiManager is unavailable, the methods return false, null or an empty list.
 */
package com.zenlelix.rocket.brirorex.utils

import android.content.Context
import android.net.wifi.WifiManager
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

object WifiNetworkUtil {

    fun isWifiEnabled(context: Context): Boolean {
        val wifiManger = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManger?.isWifiEnabled ?: false
    }

    fun isApEnabled(context: Context): Boolean {
        val wifiManger = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        var isWifiApEnabled = false
        wifiManger?.let {
            // getDeclaredMethod throws when the runtime class does not declare this method, and
            // that exception reaches the caller; a non-Boolean result counts as false.
            val targetMethod = it.javaClass.getDeclaredMethod("isWifiApEnabled")
            targetMethod.isAccessible = true
            isWifiApEnabled = (targetMethod.invoke(it) as? Boolean) ?: false
        }
        return isWifiApEnabled
    }

    /**
     * Writes the lowest byte of addr first for the first length positions and leaves the rest 0,
     * so 0x0101A8C0 becomes C0 A8 01 01, that is 192.168.1.1.
     */
    private fun toByteArray(addr: Int, length: Int): ByteArray {
        val array = ByteArray(4) { 0 }
        for (index in 0 until 4) {
            if (index < length) {
                array[index] = ((addr shr (8 * index)) and 0xFF).toByte()
            }
        }
        return array
    }

    /**
     * Returns null when there is no Wi-Fi address or when no candidate qualifies. Each probe
     * blocks on the network or on a child process, so a full scan can take a long time.
     */
    fun getUnreachableIp(context: Context): String? {
        val ownIp = getWifiIp(context)
        ownIp?.apply {
            var unreachableIp: String? = null
            var prefix = substring(0, lastIndexOf("."))
            val routerIp = getRouterIp(context)
            val dnsList = getDnsList(context)
            var process: Process? = null
            val runtime = Runtime.getRuntime()
            try {
                loop@for (i in 8..254) {
                    val current = "$prefix.$i"
                    // The device itself, the gateway and the DHCP DNS servers count as reachable,
                    // so they are never probed or returned.
                    var reachable = (current == ownIp) || (current == routerIp) || (dnsList.contains(current))
                    if (!reachable) {
                        // An exception from getByName or isReachable reaches the outer catch and
                        // ends the whole scan with null.
                        if (InetAddress.getByName(current).isReachable(5)) {
                            BoosterLogger.d("WifiNetworkUtil getUnreachableIp $current is reachable")
                            reachable = true
                        }
                    }
                    if (!reachable) {
                        // a failing ping attempt only skips this address
                        try {
                            // Destroying the previous process first keeps at most one ping alive,
                            // and the finally block destroys the last one.
                            process?.destroy()
                            process = runtime?.exec("ping -c 1 -w 1 $current")
                            // A non-zero exit, meaning no reply within the 1 s deadline, picks
                            // this address and stops the scan.
                            if (process?.waitFor() != 0) {
                                BoosterLogger.d("WifiNetworkUtil getUnreachableIp $current ping failed")
                                unreachableIp = current
                                break@loop
                            } else {
                                BoosterLogger.d("WifiNetworkUtil getUnreachableIp $current ping success")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                process?.destroy()
            }
            return unreachableIp
        }
        return null
    }

    fun getWifiIp(context: Context): String? {
        val wifiManger = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManger?.apply {
            val ipAddress = connectionInfo.ipAddress
            // An ipAddress of 0 means no address is assigned, which is reported as null.
            if (ipAddress != 0) {
                return ipAddress.toIp()
            }
        }
        return null
    }

    fun getNetMask(context: Context): String? {
        val wifiManger = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManger?.apply {
            // The interface is looked up by the DHCP address. Any exception, such as no interface
            // being found, leaves the mask null.
            val info = dhcpInfo
            var netMask: String? = null
            try {
                val address = info.ipAddress
                val inetAddress = InetAddress.getByAddress(toByteArray(address, 4))
                val networkInterface = NetworkInterface.getByInetAddress(inetAddress)
                val ownIpAddress = getWifiIp(context)
                networkInterface.interfaceAddresses.forEach { interfaceAddress ->
                    val itfAddress = interfaceAddress.address
                    if (!itfAddress.isLoopbackAddress && itfAddress is Inet4Address) {
                        if (itfAddress.hostAddress == ownIpAddress) {
                            // For prefix length 24, 0xFFFFFFFF shl 8 is 0xFFFFFFFF00, and
                            // Long.toIp uses only the low 32 bits, giving 255.255.255.0.
                            netMask = (0xFFFFFFFF shl (32 - interfaceAddress.networkPrefixLength)).toIp()
                        }
                    }
                }
            } catch (e: Exception) {

            }
            return netMask
        }
        return null
    }

    /**
     * Builds a new list on each call, holding 0 to 2 servers in dns1, dns2 order and skipping any
     * slot that is 0.
     */
    fun getDnsList(context: Context): MutableList<String> {
        val connectivity = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val dnsList = mutableListOf<String>()
        connectivity?.let {
            val dhcpInfo = it.dhcpInfo
            val dns1 = dhcpInfo.dns1
            val dns2 = dhcpInfo.dns2

            if (dns1 != 0) {
                dnsList.add(dns1.toIp())
            }

            if (dns2 != 0) {
                dnsList.add(dns2.toIp())
            }
        }
        return dnsList
    }

    fun getRouterIp(context: Context): String? {
        val connectivity = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        connectivity?.let {
            val dhcpInfo = it.dhcpInfo
            // A gateway of 0 means DHCP gave none, so null is returned.
            if (dhcpInfo.gateway != 0) {
                return dhcpInfo.gateway.toIp()
            }
        }
        return null
    }
}

/** An address as WifiManager gives it (lowest byte first) in dotted form. */
private fun Int.toIp(): String = (0 until 4).joinToString(".") { ((this shr (it * 8)) and 0xFF).toString() }

/** A 32-bit mask, highest byte first, in dotted form. */
private fun Long.toIp(): String = (3 downTo 0).joinToString(".") { ((this shr (it * 8)) and 0xFF).toString() }
