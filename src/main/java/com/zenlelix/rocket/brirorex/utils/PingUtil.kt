/*
 * Turns ping delay records into a displayed delay and loss figures, and passes address ranking and
 * sorting to the network monitoring classes. Every measure caps at 460 ms: a reply slower than
 * that, or no reply after that long, counts as lost.
 */
package com.zenlelix.rocket.brirorex.utils

import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.DefaultPingManager
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.NetworkDetectionCore
import com.zenlelix.rocket.brirorex.networkmonitoring.ping.PingSortManager
import com.zenlelix.rocket.brirorex.networkmonitoring.protocol.NetworkMonitoring
import java.net.InetSocketAddress
import kotlin.math.min

@Keep
object PingUtil {

    const val MAX_LOST_DISPLAY_VALUE = 100

    fun getNetworkMonitoring(context: Context): NetworkMonitoring {
        return DefaultPingManager()
    }

    fun isSupportDoubleChannel(): Boolean {
        // True from API 23 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    /**
     * 计算delays值
     */
    fun getDelay(delayRecords: List<DelayRecord>): Int? {
        // A receivedTime of 0 marks a record with no reply, so only answered ones are kept. The
        // third answered record is used, or the last when fewer than three exist; with none the
        // result is null.
        val receivedList = arrayListOf<DelayRecord>()
        delayRecords.forEach {
            if (it.receivedTime != 0L) {
                receivedList.add(it)
            }
        }
        val record = receivedList.getOrNull(2)
            ?: receivedList.lastOrNull()

        return record?.let {
            val delay = (it.receivedTime - it.sentTime).toInt()
            // Non-positive and over-460 delays both show as 460, e.g. a 700 ms reply yields 460.
            if (delay <= 0 || delay > 460) 460 else delay
        }
    }

    /**
     * 获取丢包率
     */
    fun getLoss(delayRecords: List<DelayRecord>): Int {
        var loss = 0
        // Only the first ten records are examined. A record counts as lost when its reply took
        // over 460 ms, or when none came and 460 ms have passed since it was sent.
        val receivedCount = min(delayRecords.size, 10)
        val now = SystemClock.elapsedRealtime()
        for (position in 0 until receivedCount) {
            delayRecords.getOrNull(position)?.let {
                // An unanswered record is timed against now, so one sent 500 ms ago counts as lost
                // while one sent 100 ms ago does not yet.
                val receivedTime = if (it.receivedTime == 0L) now else it.receivedTime
                if ((receivedTime - it.sentTime) > 460) {
                    ++loss
                }
            }
        }
        // The loss as a percentage of the examined records.
        return if (receivedCount == 0) 0 else loss * 100 / receivedCount
    }

    /**
     * 获取两个丢包率
     */
    fun getDoubleChannelLoss(
        delayRecords1: List<DelayRecord>,
        delayRecords2: List<DelayRecord>
    ): Int {
        var loss = 0
        val receivedListForUdp = if (delayRecords1.size > 10) {
            delayRecords1.take(10)
        } else {
            delayRecords1
        }
        val receivedListForIcmp = if (delayRecords2.size > 10) {
            delayRecords2.take(10)
        } else {
            delayRecords2
        }
        // Positions are paired across the first ten of each list and only up to the shorter one's
        // length, e.g. 10 and 6 records give 6 pairs; a pair is lost only when both entries
        // exceeded 460 ms.
        val receivedCount = min(receivedListForUdp.size, receivedListForIcmp.size)
        val now = SystemClock.elapsedRealtime()
        for (position in 0 until receivedCount) {
            val udpPacket = (receivedListForUdp.getOrNull(position)?.receivedTime?.takeIf { it != 0L } ?: now) -
                    (receivedListForUdp.getOrNull(position)?.sentTime ?: 0L) > 460
            val icmpPacket = (receivedListForIcmp.getOrNull(position)?.receivedTime?.takeIf { it != 0L } ?: now) -
                    (receivedListForIcmp.getOrNull(position)?.sentTime ?: 0L) > 460
            if (udpPacket && icmpPacket) {
                ++loss
            }
        }
        // A raw count of 0 to 10, not a percentage as in getLoss.
        return loss
    }

    suspend fun getBestAddress(list: List<InetSocketAddress>): InetSocketAddress {
        return NetworkDetectionCore().getBestAddress(list)
    }

    /**
     * 对节点列表按照延迟排序
     */
    suspend fun sortByDelay(list: List<InetSocketAddress>): List<InetSocketAddress> {
        return PingSortManager().sortByDelay(list)
    }
}
