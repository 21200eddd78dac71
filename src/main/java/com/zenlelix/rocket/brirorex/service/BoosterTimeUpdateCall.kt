/*
 * Builds a JSON time update for one game and package and delivers it to whichever booster callback
 * the call is invoked on.
 */
package com.zenlelix.rocket.brirorex.service

import com.zenlelix.rocket.brirorex.utils.GsonUtils

internal class BoosterTimeUpdateCall(
    private val gameId: Long,
    private val packageName: String,
    private val time: Long,
    private val binder: BoosterBinder
) : Function1<IBoosterCallback, Unit> {

    override fun invoke(callback: IBoosterCallback) {
        // Any exception from reading ping info, serializing or calling back is caught and ignored,
        // so that update is dropped.
        try {
            // binder.getPingInfo() is read when the call runs, not when it is created.
            val data = BoosterTimeUpdateBean(gameId, packageName, time, binder.getPingInfo())
            callback.onBoosterTimeUpdate(GsonUtils.toJson(data))
        } catch (e: Exception) {
        }
    }
}
