/*
 * Passes availability and the double flag to each listener entry whose get() yields an object; a
 * null list does nothing.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.BriroRex

internal fun notifyNetworkChange(available: Boolean, double: Boolean) {
    BriroRex.boosterListener?.forEach {
        it.get()?.onNetworkChange(available, double)
    }
}
