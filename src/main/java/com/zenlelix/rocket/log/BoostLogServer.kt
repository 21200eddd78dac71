/*
 * Sends messages to Android's Log at four levels, and drops each one unless it is forced or
 * AppDeviceHelper reports debug mode; callers share one lazily created instance.
 */
package com.zenlelix.rocket.log

import android.util.Log
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger

class BoostLogServer: BoostLogger {

    override fun logInfo(tag: String, msg: String?, throwable: Throwable?, force: Boolean) {
        if (!shouldLog(force)) return
        Log.i(tag, msg, throwable)
    }

    override fun logWarn(tag: String, msg: String?, throwable: Throwable?, force: Boolean) {
        if (!shouldLog(force)) return
        Log.w(tag, msg, throwable)
    }

    override fun logError(tag: String, msg: String?, throwable: Throwable?, force: Boolean) {
        if (!shouldLog(force)) return
        Log.e(tag, msg, throwable)
    }

    override fun logDebug(tag: String, msg: String?, throwable: Throwable?, force: Boolean) {
        if (!shouldLog(force)) return
        Log.d(tag, msg, throwable)
    }

    /**
     * A forced message is logged even when debug mode is off.
     */
    private fun shouldLog(force: Boolean) = force || AppDeviceHelper.isDebugMode()

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BoostLogServer() }
    }
}
