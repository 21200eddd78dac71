/*
 * Receives each log line that RocketClientLog pushes through logUpdate.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog

import androidx.annotation.Keep

@Keep
interface LogListener {
    fun logUpdate(s: String)
}
