/*
 * Sends business log lines to BoosterLogger and to at most one registered LogListener, unless the
 * configured level is None.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.log.BoosterLogger

import java.lang.ref.WeakReference

/**
 * @Desc：业务逻辑日志输出
 */
@Keep
object RocketClientLog {
    /**
     * Held weakly, so this object never keeps the listener alive; once the listener is collected,
     * updates are skipped.
     */
    private var logListener: WeakReference<LogListener?>? = null
    const val TAG = "RocketClientLog"
    fun addLog(s: String? = null) {
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            BoosterLogger.d("$TAG $s \n")
            logListener?.get()?.logUpdate("${s} \n")
        }
    }

    fun setLogListener(listener: LogListener) {
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            logListener = WeakReference(listener)
        }
    }
}
