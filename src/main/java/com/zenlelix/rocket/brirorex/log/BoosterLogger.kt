/*
 * Writes messages to Logcat under one tag, filtered by the level in BriroRex.config. For e and i,
 * a missing config or level counts as None.
 */
package com.zenlelix.rocket.brirorex.log

import android.util.Log
import com.zenlelix.rocket.brirorex.BriroRex

object BoosterLogger {

    private const val TAG = "BriroRex"

    fun e(log: String, exception: Throwable? = null) {
        // Passes for Warn and below; for example Info(3) logs and OnLine(5) is silenced.
        if ((BriroRex.config?.logLevel?.level ?: BoosterLogLevel.None.level) <= BoosterLogLevel.Warn.level) {
            Log.e(TAG, log)
            exception?.printStackTrace()
        }
    }

    fun d(log: String) {
        // Only None suppresses debug output here. A null config or level still logs.
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            Log.d(TAG, log)
        }
    }

    fun i(log: String) {
        if ((BriroRex.config?.logLevel?.level ?: BoosterLogLevel.None.level) <= BoosterLogLevel.Info.level) {
            Log.i(TAG, log)
        }
    }
}
