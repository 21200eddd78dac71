/*
 * Picks the lowest-latency address from a list by timing UDP probes. getBestAddress hands the
 * addresses to the base class, opens sockets and polls every 100 ms until taskIsFinish reports
 * done. sendDatagramPacket sends five timestamped probes per address, and receiveDatagramPacket
 * parses replies into per-identifier delay records. fastestId and fastestDelay are shared state:
 * set on receipt, or chosen in stopTask as a fallback.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.ping

import android.os.SystemClock
import com.zenlelix.rocket.brirorex.module.booster.PingModule
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.protocol.NetworkDetection
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetSocketAddress
import kotlinx.coroutines.delay

class NetworkDetectionCore : PingCoreBase(1000, false, false), NetworkDetection {

    private val waitTime = 100L
    private var fastestId: Int = -1
    /**
     * Only a five-sample average below this starting value can set fastestId on receipt; otherwise
     * stopTask chooses one.
     */
    private var fastestDelay: Int = 460
    private var lastPackageSentTime = 0L


    override suspend fun getBestAddress(list: List<InetSocketAddress>): InetSocketAddress? {
        super.addIPAddresses(list)
        PingModule.logPingInfo("getBestAddress:start")
        openAllSocket()
        while (!taskIsFinish()) delay(waitTime)
        PingModule.logPingInfo("getBestAddress:finish")
        // addressIdentifierMap maps address to identifier, so this returns the address whose
        // identifier won, or null if none matches.
        return addressIdentifierMap.filterValues { it == fastestId }.keys.firstOrNull()
    }

    override fun receiveDatagramPacket() {
        try {
            sendReceiveSocket?.let { it.receive(receivePacket) }
            // The bytes after bufferPrefix read as "id-time", e.g. "3-120500" gives identifier 3
            // and sendTime 120500.
            val content = String(
                receivePacket.data.sliceArray(bufferPrefix.size until receivePacket.length)
            ).split("-")
            val identifier = content[0].toInt()
            val sendTime = content[1].toLong()
            val addressRecord = identifierDelayMap[identifier]
            val receiveTime = SystemClock.elapsedRealtime()
            PingModule.logPingInfo("receive ||  {id:$identifier,time:$sendTime} from [${receivePacket.address.hostAddress}] cost ${(receiveTime - sendTime)}ms")
            addressRecord?.delayRecord?.add(DelayRecord(sendTime, receiveTime))
            // Checking for exactly five means the average is compared once per address, when its
            // fifth reply arrives.
            if (addressRecord?.delayRecord?.size == 5) {
                addressRecord.avgDelay.let {
                    if (it < fastestDelay) {
                        fastestDelay = it.toInt()
                        fastestId = identifier
                    }
                }
            }
            // Ends early once every address has at least five replies and a winner exists.
            if (identifierDelayMap.values.all { (it.delayRecord?.size ?: 0) >= 5 } && fastestId != -1) stopTask()
        } catch (e: Exception) {
            // A receive timeout ends the run; other failures are ignored.
            if (e.message?.contains("timed out") == true) {
                stopTask()
            }
        }
    }

    override fun sendDatagramPacket() {
        try {
            addressIdentifierMap.forEach { addressRecord ->
                for (index in 0 until 5) {
                    val time = SystemClock.elapsedRealtime()
                    // Each probe carries its identifier and send time so the reply alone yields
                    // the delay.
                    val buffer = bufferPrefix + "${addressRecord.value}-$time".toByteArray()
                    PingModule.logPingInfo("send ${index + 1}  ||  {id:${addressRecord.value},time:$time} to   [${addressRecord.key}]")
                    sendReceiveSocket?.send(DatagramPacket(buffer, buffer.size, addressRecord.key))
                }
            }
            if (addressIdentifierMap.size > 0) {
                // Starts the timeout clock that taskIsFinish checks.
                lastPackageSentTime = SystemClock.elapsedRealtime()
                stopSendTask()
            }
        } catch (e: IOException) {
            stopTask()
        }
    }

    override fun stopTask() {
        if (fastestId == -1) {
            try {
                // Fallback: the lowest positive average wins; first throws when none is positive,
                // which the empty catch absorbs.
                val fastestRecord = identifierDelayMap.values.sortedBy { it.avgDelay }.first { it.avgDelay > 0 }
                identifierDelayMap.forEach {
                    if (it.value == fastestRecord) {
                        fastestId = it.key
                    }
                }
            } catch (e: Exception) {
            }
            if (fastestId == -1) {
                // Last resort is the first identifier, so getBestAddress still returns an address
                // if any were registered.
                fastestId = identifierDelayMap.keys.firstOrNull() ?: -1
            }
        }
        super.stopTask()
    }

    override fun taskIsFinish(): Boolean {
        var isFinish = super.taskIsFinish()
        if (!isFinish && lastPackageSentTime > 0) {
            // Forces a finish once timeOut has elapsed since the probes were sent, even if replies
            // are missing.
            if ((SystemClock.elapsedRealtime() - lastPackageSentTime) >= timeOut) {
                stopTask()
                isFinish = true
            }
        }
        return isFinish
    }
}
