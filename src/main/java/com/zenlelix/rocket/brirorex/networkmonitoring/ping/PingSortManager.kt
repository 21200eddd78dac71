/*
 * Measures UDP round-trip delay to a list of addresses and returns them ordered fastest first.
 * sortByDelay registers the addresses with the base class, calls openAllSocket, then polls every
 * waitTime ms until taskIsFinish returns true. Meanwhile sendDatagramPacket sends five probes per
 * address, each carrying bufferPrefix, the address identifier and its send time.
 * receiveDatagramPacket parses each echoed reply into a DelayRecord under that identifier in
 * identifierDelayMap. Collection stops once every address has five replies, or once timeOut ms
 * have passed since the last send.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.ping

import android.os.SystemClock
import com.zenlelix.rocket.brirorex.module.booster.PingModule
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.data.SortedAddress
import com.zenlelix.rocket.brirorex.networkmonitoring.protocol.NetworkDetection
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetSocketAddress
import kotlinx.coroutines.delay

class PingSortManager :
    PingCoreBase(
        2000, false, false
    ),
    NetworkDetection {

    /**
     * Set to elapsedRealtime when the send loop ends, and taskIsFinish measures timeOut from it;
     * it stays 0 until a send completes.
     */
    private var lastPackageSentTime = 0L
    /**
     * Poll interval in milliseconds for the wait loop in sortByDelay.
     */
    private val waitTime = 100L

    override suspend fun sortByDelay(addresses: List<InetSocketAddress>): List<InetSocketAddress> {
        //收发socket和收包任务循环退出条件为：总共发消息条数与总共收消息条数相等，或者超过超时时间timeOut
        //轮询循环等待全部收发数据包任务完成
        //求出ip地址各自的ping平均时间，按照顺序返回对应的ip
        super.addIPAddresses(addresses)
        PingModule.logPingInfo("sortByDelay:start")
        openAllSocket()
        // Suspends rather than blocks, so the coroutine is released between checks.
        while (!taskIsFinish()) {
            waitTime.let { delay(it) }
        }
        PingModule.logPingInfo("sortByDelay:finish")
        // Average delay per address over the replies it received. An address with no replies
        // averages an empty list to NaN and takes Int.MAX_VALUE, so it sorts after answered ones.
        return addressIdentifierMap.map {
            SortedAddress(
                it.key,
                identifierDelayMap[it.value]?.delayRecord
                    ?.map {
                        // Round-trip time in ms; for example, sent at 1000 and received at 1035
                        // gives 35, and replies of 35 and 45 average to 40.
                        it.receivedTime - it.sentTime
                    }?.average()?.takeUnless { it.isNaN() }?.toInt() ?: Int.MAX_VALUE
            )
        }.sortedBy {
            it.delay
        }.map {
            it.address
        }
    }

    override fun receiveDatagramPacket() {
        try {
            sendReceiveSocket?.receive(receivePacket)
            val data = receivePacket.data
            // Drops the prefix and keeps only the bytes actually received, using
            // receivePacket.length rather than the buffer size.
            val result = data.copyOfRange(bufferPrefix.size, receivePacket.length)
            // The payload is "identifier-sentTime", for example "3-123456", so the delay is
            // computed from the time echoed back in the packet itself.
            val dataString = result.toString(charset = Charsets.UTF_8).split("-")
            val identifier = dataString[0].toInt()
            val sentTime = dataString[1].toLong()
            //identifier := ip地址唯一记录标识
            val delayRecord = identifierDelayMap[identifier]?.delayRecord
            val receivedTime = SystemClock.elapsedRealtime()
            //测试代码
            PingModule.logPingInfo("receiveDatagramPacket" + receivePacket.address.hostAddress + ": " + identifier + " ==============" + "耗时" + (receivedTime - sentTime))
            //测试代码
            delayRecord?.add(DelayRecord(sentTime, receivedTime))
            //循环退出检查
            if (identifierDelayMap
                    .map { entry -> entry.value.delayRecord.size }
                    .sum() == identifierDelayMap.size * 5
            ) {
                // Every reply counts toward the total, so with three addresses the task stops
                // after 15 replies.
                stopTask()
            }
        } catch (e: Exception) {
        }
    }
    override fun sendDatagramPacket() {
        try {
            addressIdentifierMap.forEach { addressEntry ->
                for (i in 0 until 5) {
                    // Each probe carries its own timestamp, so each of the five gets its own
                    // delay.
                    val sentTime = SystemClock.elapsedRealtime()
                    val data = (bufferPrefix + "${addressEntry.value}-${sentTime}".toByteArray())
                    //测试代码
                    PingModule.logPingInfo("sendDatagramPacketTo" + addressEntry.key + " " + (i * addressEntry.value) + ": " + addressEntry.value + " ==============" + sentTime)
                    sendReceiveSocket?.send(DatagramPacket(data, data.size, addressEntry.key))
                }
            }
            // With no addresses, the send time stays 0 and sending is not stopped here.
            if (addressIdentifierMap.size > 0) {
                lastPackageSentTime = SystemClock.elapsedRealtime()
                stopSendTask()
            }
        } catch (e: IOException) {
            // A send failure stops the whole task, not just the failing address.
            stopTask()
        }
    }

    override fun taskIsFinish(): Boolean {
        // Returns true, after calling stopTask, only when the base check is false and at least
        // timeOut ms have passed since lastPackageSentTime.
        return if (super.taskIsFinish() || SystemClock.elapsedRealtime() - lastPackageSentTime < timeOut) {
            false
        } else {
            stopTask()
            true
        }
    }
}
