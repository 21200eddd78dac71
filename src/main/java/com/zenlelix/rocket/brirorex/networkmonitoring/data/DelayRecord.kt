/*
 * One probe's send time, with a receipt time that starts at zero.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data

data class DelayRecord(
    val sentTime: Long,
    var receivedTime: Long = 0
)
