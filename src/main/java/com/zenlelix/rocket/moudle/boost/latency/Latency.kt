/*
 * Measures a DelayRecord's delay in milliseconds, capped at a timeout value.
 */
package com.zenlelix.rocket.moudle.boost.latency

import android.os.SystemClock
import com.zenlelix.rocket.moudle.boost.delay.DelayRecord

private const val PING_TIMEOUT_VALUE = 460

fun DelayRecord.clampedDelay(): Int {
    val end = if (receivedTime != 0L) receivedTime else SystemClock.elapsedRealtime()
    val duration = (end - sentTime).toInt()
    // A pending record is measured up to now, so sent 1000 and now 2000 gives 1000, which is over
    // the cap and reports 460.
    if (duration <= 0 || duration > PING_TIMEOUT_VALUE) return PING_TIMEOUT_VALUE
    return duration
}
