/*
 * Holds one network-state snapshot and passes it to each IBoosterCallback it is invoked with.
 */
package com.zenlelix.rocket.brirorex.service

class NetworkChangeNotifier(
    private val isWifiAvailable: Boolean,
    private val isCellarAvailable: Boolean
) : (IBoosterCallback) -> Unit {
    override fun invoke(callback: IBoosterCallback) {
        // The cellular flag is passed first here.
        callback.onNetworkChange(isCellarAvailable, isWifiAvailable)
    }
}
