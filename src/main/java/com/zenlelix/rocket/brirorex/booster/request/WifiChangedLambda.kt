package com.zenlelix.rocket.brirorex.booster.request

import android.net.Network

// Default no-op listener for Wi-Fi changes.
internal object WifiChangedLambda: (Boolean, Network?) -> Unit {

    /**
     * Ignores both arguments, so Wi-Fi changes pass without effect.
     */
    override fun invoke(p1: Boolean, p2: Network?) {
    }
}
