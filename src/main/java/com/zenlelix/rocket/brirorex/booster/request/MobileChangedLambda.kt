package com.zenlelix.rocket.brirorex.booster.request

import android.net.Network

// Default no-op listener for mobile network changes.
internal object MobileChangedLambda: (Boolean, Network?) -> Unit {

    /**
     * Ignores both arguments, so mobile network changes pass without effect.
     */
    override fun invoke(p1: Boolean, p2: Network?) {
    }
}
