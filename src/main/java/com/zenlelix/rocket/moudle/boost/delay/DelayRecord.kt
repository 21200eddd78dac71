/*
 * Holds a send timestamp and a receive timestamp, which stays zero until the reply arrives.
 */
package com.zenlelix.rocket.moudle.boost.delay

data class DelayRecord(
    val sentTime: Long,
    var receivedTime: Long = 0L
)
