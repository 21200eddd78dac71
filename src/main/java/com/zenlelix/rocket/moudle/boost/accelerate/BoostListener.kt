/*
 * Contract for a booster: binding and unbinding its service, unregistering a receiver, start,
 * stop, pause, resume, reset, release and a boosting check.
 */
package com.zenlelix.rocket.moudle.boost.accelerate

import android.content.Context

interface BoostListener {
    fun reset()
    fun release()
    fun bindService(context: Context)
    fun unbindService(context: Context)
    fun startBooster(context: Context)
    fun stopBooster()
    fun pauseBooster()
    fun resumeBooster()
    fun isBoosting():Boolean
    fun unregisterReceiver(context: Context)
}
