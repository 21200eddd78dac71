/*
 * Stores the reported network as TraceRoute's cellular network and ignores the success flag, so a
 * null network clears it.
 */
package com.zenlelix.rocket.traceroute

import android.net.Network

object CellularNetworkCallback : (Boolean, Network?) -> Unit {
    override fun invoke(isSuccess: Boolean, network: Network?) {
        TraceRoute.cellularNetwork = network
    }
}
