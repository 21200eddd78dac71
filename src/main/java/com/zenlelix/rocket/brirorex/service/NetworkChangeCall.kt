/*
 * Delivers a network availability change to a callback.
 */
package com.zenlelix.rocket.brirorex.service

internal class NetworkChangeCall(
    private val isWifiAvailable: Boolean,
    private val isCellarAvailable: Boolean,
) : Function1<IBoosterCallback, Unit> {

    override fun invoke(callback: IBoosterCallback) {
        // The callback takes cellular first, then wifi, reversing the constructor's order.
        callback.onNetworkChange(isCellarAvailable, isWifiAvailable)
    }

}
