/*
 * Pairs a socket address with a changeable delay, printed as address, colon, delay.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data

import androidx.annotation.Keep

import java.net.InetSocketAddress

@Keep
data class SortedAddress(val address: InetSocketAddress, var delay: Int) {
    override fun toString(): String {
        return "$address:$delay"
    }
}
