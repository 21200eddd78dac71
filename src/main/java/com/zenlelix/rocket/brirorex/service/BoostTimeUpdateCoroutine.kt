/*
 * Sends pid, duration and ping to each listener entry whose get() yields an object; a null
 * listener list does nothing.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.PingInfo

internal fun notifyBoostTimeUpdate(pid: Long, duration: Long, ping: PingInfo) {
    BriroRex.boosterListener?.forEach {
        it.get()?.onBoostTimeUpdate(pid, duration, ping)
    }
}
