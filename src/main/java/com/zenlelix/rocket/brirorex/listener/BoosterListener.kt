/*
 * Defines the callbacks through which the booster reports one session, identified by id and
 * packageName, from preparation to stop, along with its errors, progress and network changes. Five
 * callbacks have empty default bodies. An implementer must therefore supply only onBoostStart,
 * onBoosterTips, onBoostReloadStart, onBoostStop and onBoostError.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.bean.BoosterReport
import com.zenlelix.rocket.brirorex.bean.BoosterTips
import com.zenlelix.rocket.brirorex.bean.PingInfo

@Keep
interface BoosterListener {

    fun onBoostPrepared(id: Long, packageName: String) {
    }

    fun onBoostStart(id: Long, packageName: String)

    fun onBoosterTips(id: Long, packageName: String, tips: BoosterTips, extra: String?)

    fun onBoostReloadStart(id: Long, packageName: String)

    fun onStopping(id: Long, packageName: String) {
    }

    fun onBoostStop(id: Long, packageName: String, report: BoosterReport?)

    /**
     * The null defaults of message and throwable apply to calls made through this interface type,
     * because Kotlin overrides cannot declare their own defaults.
     */
    fun onBoostError(id: Long, packageName: String, isFatal: Boolean, error: BoosterError, message: String? = null, throwable: Throwable? = null)

    fun onBoostTimeUpdate(id: Long, packageName: String, time: Long, pingInfo: PingInfo) {

    }

    fun onBoostConnecting(id: Long, packageName: String, attempt: Int, maxAttempt: Int) {

    }

    fun onNetworkChange(isConnected: Boolean, isWifi: Boolean) {
    }
}
