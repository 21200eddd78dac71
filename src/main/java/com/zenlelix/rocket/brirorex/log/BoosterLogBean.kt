/*
 * Holds one booster log record; time defaults to creation in epoch milliseconds.
 */
package com.zenlelix.rocket.brirorex.log

data class BoosterLogBean(
    var requestId: Long,
    var boosterId: Long?,
    var boosterType: String?,
    var boosterResult: Int? = null,
    var time: Long = System.currentTimeMillis(),
)
