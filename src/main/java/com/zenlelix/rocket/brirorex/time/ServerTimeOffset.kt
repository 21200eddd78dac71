/*
 * Keeps one process-wide offset between server and device clocks, in milliseconds, for correcting
 * local timestamps.
 */
package com.zenlelix.rocket.brirorex.time

import java.util.concurrent.atomic.AtomicLong

internal object ServerTimeOffset {

    private var offsetMillis = AtomicLong(0)

    fun setServerTime(serverTime: Long) {
        try {
            if (serverTime > 0) {
                // serverTime is in seconds. A server time of 1000 s against a local 999500 ms
                // stores +500. Non-positive input keeps the previous offset.
                offsetMillis.set(serverTime * 1000 - System.currentTimeMillis())
            }
        } catch (e: Throwable) {
            // Ignore
        }
    }

    fun getOffsetMillis(): Long {
        return try {
            offsetMillis.get()
        } catch (e: Throwable) {
            // Ignore
            0L
        }
    }

}
