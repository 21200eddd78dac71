package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

/**
 * Told when the app binds to or loses the booster process; the id is the boosting game's, if any.
 */
@Keep
interface BoosterProcessListener {
    fun onConnected(id: Long?)
    fun onDisConnected()
}
