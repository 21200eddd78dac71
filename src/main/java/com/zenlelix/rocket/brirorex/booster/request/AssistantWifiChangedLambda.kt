package com.zenlelix.rocket.brirorex.booster.request

import android.net.Network

// Default no-op listener for assistant Wi-Fi changes.
internal object AssistantWifiChangedLambda: (Boolean, Network?) -> Unit {

    /**
     * Ignores both arguments, so a caller holding this default reacts to nothing.
     */
    override fun invoke(p1: Boolean, p2: Network?) {
    }
}
