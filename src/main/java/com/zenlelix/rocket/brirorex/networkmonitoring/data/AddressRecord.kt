/*
 * Holds delay records for one address and averages their round-trip times, counting negative
 * differences as zero.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.data

import java.util.concurrent.CopyOnWriteArrayList

data class AddressRecord(val delayRecord: CopyOnWriteArrayList<DelayRecord> = CopyOnWriteArrayList()) {

    /**
     * Differences at or below zero count as 0, so sent 100 and received 130 gives 30, while an
     * unanswered record (receivedTime still 0) adds 0; an empty list averages to NaN.
     */
    fun getAvgDelay(): Double {
        return delayRecord.map {
            (it.receivedTime - it.sentTime).let { t ->
                if (t > 0) t else 0L
            }
        }.average()
    }

    fun calculateDelay() {
        delayRecord.map {
            (it.receivedTime - it.sentTime).let { t ->
                if (t > 0) t else 0L
            }
        }.average()
    }
}
