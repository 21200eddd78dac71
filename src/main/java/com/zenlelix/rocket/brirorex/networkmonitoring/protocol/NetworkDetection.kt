/*
 * Declares ordering by delay and best-address lookup, with defaults that return an empty list or
 * null.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.protocol

import java.net.InetSocketAddress

interface NetworkDetection {
    suspend fun sortByDelay(list: List<InetSocketAddress>):List<InetSocketAddress> = emptyList()

    suspend fun getBestAddress(list: List<InetSocketAddress>):InetSocketAddress? = null
}
