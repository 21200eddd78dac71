/*
 * Remembers one local UDP port per NetworkType so that a NodePing reopened for the same type binds
 * the port it used before; 0 means none is stored, and the system then picks one.
 */
package com.zenlelix.rocket.moudle.boost.ping.core

object PortRegistry {

    private var defaultPort = 0
    private var wifiPort = 0
    private var cellularPort = 0
    private var assistantWifiPort = 0

    /**
     * NodePing puts this prefix before each payload by default and skips its length when it parses
     * replies.
     */
    val defaultPayload = byteArrayOf(8, 0, 0, 0, 1, 1, 1, -103)

    fun reset() {
        defaultPort = 0
        wifiPort = 0
        cellularPort = 0
        assistantWifiPort = 0
    }

    fun getPort(networkType: NetworkType): Int = when (networkType) {
        NetworkType.Wifi -> wifiPort
        NetworkType.Cellular -> cellularPort
        NetworkType.AssistantWifi -> assistantWifiPort
        NetworkType.Default -> defaultPort
    }

    fun setPort(networkType: NetworkType, port: Int) {
        when (networkType) {
            NetworkType.Wifi -> wifiPort = port
            NetworkType.Cellular -> cellularPort = port
            NetworkType.AssistantWifi -> assistantWifiPort = port
            NetworkType.Default -> defaultPort = port
        }
    }

}
