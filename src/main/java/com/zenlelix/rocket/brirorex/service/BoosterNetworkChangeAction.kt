/*
 * Wraps a network-availability change as a function that forwards it to any booster callback.
 */
package com.zenlelix.rocket.brirorex.service

internal class BoosterNetworkChangeAction(
    private val isWifiAvailable: Boolean,
    private val isCellarAvailable: Boolean
) : (IBoosterCallback) -> Unit {
    override fun invoke(it: IBoosterCallback) {
        // The cellular flag is passed first here, although the constructor takes Wi-Fi first.
        it.onNetworkChange(isCellarAvailable, isWifiAvailable)
    }
}
