package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.brirorex.bean.PingInfo

/**
 * The last boost time update the booster reported, handed to listeners that register mid-boost.
 */
internal object BoostRuntimeStatus {

    @Volatile
    private var time = 0L

    @Volatile
    private var pingInfo = PingInfo()

    fun update(time: Long, pingInfo: PingInfo) {
        this.time = time
        this.pingInfo = pingInfo
    }

    fun currentPrimaryStatus(): Long = time

    fun currentSecondaryStatus(): PingInfo = pingInfo
}
