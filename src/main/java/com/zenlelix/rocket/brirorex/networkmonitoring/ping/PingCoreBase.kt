/*
 * Measures per-address UDP delay and packet loss. It sends a numbered, timestamped datagram to
 * every registered address once a second over one shared socket, then matches replies back to
 * their send records. Each address gets an integer id in addressIdentifierMap, and each id owns an
 * AddressRecord in identifierDelayMap whose delayRecord list keeps the latest sends. A send
 * coroutine appends records, a receive coroutine stamps receivedTime on the matching record, and
 * the stats methods read those records. Both loops run only while isRunningSocket is true, which
 * only openReceiveSocket sets, so the receive side must be opened before the send side.
 */
package com.zenlelix.rocket.brirorex.networkmonitoring.ping

import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.module.booster.PingModule
import com.zenlelix.rocket.brirorex.networkmonitoring.data.AddressRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.data.DelayRecord
import com.zenlelix.rocket.brirorex.networkmonitoring.data.NodeSummary
import com.zenlelix.rocket.brirorex.networkmonitoring.protocol.NetworkMonitoring
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * timeOut is read only inside openReceiveSocket, so a new value applies on the next reopen; the
 * constructor flags choose which loops start during construction.
 */
abstract class PingCoreBase(
    var timeOut: Int = 0,
    val openReceiveTask: Boolean = true,
    val openSendTask: Boolean = true
) : NetworkMonitoring {

    companion object {
        /**
         * Fixed header put before every outgoing payload; the receiver skips exactly
         * bufferPrefix.size bytes before parsing, so replies must carry a header of the same
         * length.
         */
        val bufferPrefix = byteArrayOf(8, 0, 0, 0, 1, 1, 1, -103)
        /**
         * Joins id and send time in the payload text, e.g. id 5 sent at 123456 becomes "5-123456".
         */
        const val DELIMITER = "-"

        /** send 后超过 460ms 未收到视为丢包 **/
        const val PACKET_LOSS_THRESHOLD = 460

        /** 消息延迟最大显示时间 **/
        const val MAX_DELAY_DISPLAY_VALUE = 460

        /** 统计丢包率仅统计这些数据 **/
        const val PACKET_NUMBER_FOR_LOSS_RATE_CALCULATION = 10

        /**
         * Pause between send rounds; each round sends one packet to every registered address.
         */
        const val SEND_MESSAGE_INTERVAL = 1000L

        /**
         * Size of the reused receive buffer; longer datagrams are cut to this length.
         */
        const val BUFFER_LENGTH = 1024

        const val SORT_TIME_OUT = 2000

        const val BEST_SPEED_TEST_TIME_OUT = 1000
    }

    /**
     * Shared loop condition for both coroutines, cleared by stopReceiveTask.
     */
    var isRunningSocket: Boolean = false
        private set

    protected var sendReceiveSocket: DatagramSocket? = null
    private var sendJob: Job? = null
    private var receiveJob: Job? = null

    protected var pingType = "default"

    protected val addressIdentifierMap: ConcurrentHashMap<InetSocketAddress, Int> = ConcurrentHashMap()
    protected val identifierDelayMap: ConcurrentHashMap<Int, AddressRecord> = ConcurrentHashMap()

    /**
     * One buffer and packet are reused for every receive, so only the receive coroutine may touch
     * them.
     */
    private val receiveByte = ByteArray(BUFFER_LENGTH)
    protected var receivePacket: DatagramPacket = DatagramPacket(receiveByte, receiveByte.size)

    /**
     * Pre-increments on each read, so the first id handed out is 2, then 3, and ids are not reused
     * after clearIPAddressList.
     */
    private var nextId: Int = 1
        get() = ++field

    init {
        if (openReceiveTask) {
            openReceiveSocket()
        }
        if (openSendTask) {
            openSendSocket()
        }
    }

    /**
     * Closing the socket makes a blocked receive throw, which receiveDatagramPacket catches; the
     * loop then exits because isRunningSocket is false.
     */
    private fun stopReceiveTask() {
        receiveJob?.cancel()
        receiveJob = null
        sendReceiveSocket?.close()
        sendReceiveSocket = null
        isRunningSocket = false
    }

    override fun addIPAddress(node: InetSocketAddress) {
        // Adding an address that is already present gives it a fresh id and empty history; the old
        // id's record stays in identifierDelayMap.
        val id = nextId
        addressIdentifierMap[node] = id
        identifierDelayMap[id] = AddressRecord()
    }

    override fun addIPAddresses(node: List<InetSocketAddress>) {
        node.forEach {
            addIPAddress(it)
        }
    }

    override fun clearIPAddressList() {
        addressIdentifierMap.clear()
        identifierDelayMap.clear()
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun getIPAddressDelayRecords(address: InetSocketAddress): List<DelayRecord>? {
        var id: Int? = addressIdentifierMap[address]
        if (id == null) {
            // Fallback for keys that are not equal under InetSocketAddress equality, such as
            // resolved versus unresolved forms, by comparing host string and port.
            id = addressIdentifierMap.filter {
                it.key.hostString == address.hostString && it.key.port == address.port
            }.values.firstOrNull()
        }

        if (id == null) {
            return null
        }

        // Returns a copy, so callers do not see later sends or receives.
        return identifierDelayMap[id]?.delayRecord?.toList()
    }

    override fun getIPAddressList(): List<InetSocketAddress> {
        return addressIdentifierMap.keys.toList()
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun getIPAddressStats(address: String): NodeSummary? {
        try {
            val pair = address.split(":")
            if (pair.isNotEmpty()) {
                return getIPAddressStats(InetSocketAddress(pair[0], pair[1].toInt()))
            }
        } catch (e: Exception) {
            PingModule.logPingInfo("${pingType}:getIPAddressStats Exception，params：$address")
        }

        return null
    }

    protected fun openAllSocket() {
        openReceiveSocket()
        openSendSocket()
    }

    protected fun openReceiveSocket() {
        PingModule.logPingInfo("${pingType}:openReceiveSocket")
        // Stops any previous job and socket first, so reopening never leaves two receive loops on
        // two sockets.
        stopReceiveTask()
        isRunningSocket = true
        sendReceiveSocket = DatagramSocket()
        val tempTimeOut = timeOut
        // Zero keeps receive blocking indefinitely; otherwise the timeout exception is caught and
        // the loop simply retries.
        if (tempTimeOut != 0) {
            sendReceiveSocket?.soTimeout = tempTimeOut
        }

        receiveJob = CoroutineScope(Dispatchers.IO).launch {
            PingModule.logPingInfo("${pingType}:receiveJob${Thread.currentThread().id}:${Thread.currentThread().name}")
            while (isActive && isRunningSocket) {
                receiveDatagramPacket()
            }
        }
    }

    protected fun openSendSocket() {
        PingModule.logPingInfo("${pingType}:openSendSocket")
        stopSendTask()

        sendJob = CoroutineScope(Dispatchers.IO).launch {
            PingModule.logPingInfo("${pingType}-sendJob:${Thread.currentThread().id}:${Thread.currentThread().name}")
            // Ends right away if isRunningSocket is false, e.g. when only the send task was
            // opened.
            while (isActive && isRunningSocket) {
                sendDatagramPacket()
                delay(SEND_MESSAGE_INTERVAL)
            }
        }
    }

    override fun receiveDatagramPacket() {
        try {
            sendReceiveSocket?.takeIf { !it.isClosed }?.also {
                it.receive(receivePacket)
                // Anything under 10 bytes cannot hold the 8-byte header plus an "id-time" body, so
                // it is dropped.
                if (receivePacket.length < 10) {
                    PingModule.logPingInfo("${pingType}:malformed packet from ${receivePacket.address.hostName}: ${receivePacket.data}")
                    return
                }
                val content = receivePacket.data
                // Decodes only up to receivePacket.length, because the reused buffer may still
                // hold bytes from an earlier, longer packet.
                val packetContent = content.copyOfRange(bufferPrefix.size, receivePacket.length).toString(
                    Charsets.UTF_8)
                val split = packetContent.split(DELIMITER)
                // A non-numeric field throws NumberFormatException, which is caught below and the
                // packet is ignored.
                val id = split.getOrNull(0)?.toInt()
                val sendTime = split.getOrNull(1)?.toLong()

                // 取出来最后一个send时间
                val target = identifierDelayMap[id]?.delayRecord?.findLast { record ->
                    sendTime != null && sendTime == record.sentTime
                }
                // Matching on the exact send time lets a late reply stamp its own record; replies
                // whose record was already evicted are ignored.
                if (target != null) {
                    target.receivedTime = SystemClock.elapsedRealtime()
                    PingModule.logPingInfo("${pingType}:receive ||  {id:$id,time:${sendTime}} from [${receivePacket.address.hostAddress}] cost ${target.receivedTime - (sendTime ?: 0L)}ms")
                }
            }?:PingModule.logPingInfo("${pingType}:socket Close")
        } catch (e: Exception) {
            PingModule.logPingInfo("${pingType}:receive Exception" + e.message + ' ' + e.localizedMessage)
        }
    }


    /**
     * Keeps addresses and ids but drops all delay history.
     */
    fun resetIPAddressList() {
        identifierDelayMap.values.forEach {
            it.delayRecord.clear()
        }
    }

    override fun sendDatagramPacket() {
        try {
            sendReceiveSocket?.takeIf { !it.isClosed }?.also {
                addressIdentifierMap.forEach {
                    // Each address gets its own timestamp, which is echoed back and used as the
                    // match key.
                    val now = SystemClock.elapsedRealtime()
                    PingModule.logPingInfo("${pingType}:send    ||  {id:${it.value},time:$now} to   [${it.key}]")

                    val content = "${it.value}$DELIMITER$now".toByteArray(Charsets.UTF_8)
                    val payload = bufferPrefix + content
                    val packet = DatagramPacket(
                        payload,
                        payload.size,
                        it.key as SocketAddress
                    )
                    sendReceiveSocket?.send(packet)

                    val value = identifierDelayMap[it.value]
                    val delayRecords = value?.delayRecord
                    if (delayRecords != null) {
                        // Keeps at most 10 records: with 10 present, the oldest is removed before
                        // the new one is added.
                        if (delayRecords.size >= PACKET_NUMBER_FOR_LOSS_RATE_CALCULATION) {
                            val record = delayRecords.firstOrNull()
                            if (record != null) {
                                delayRecords.remove(record)
                            }
                        }
                        delayRecords.add(DelayRecord(sentTime = now))
                    }
                }
            }?:PingModule.logPingInfo("${pingType}:socket Close")
        } catch (e: IOException) {
            // Any send IOException stops both loops and closes the socket; they restart only
            // through the open methods.
            stopTask()
            PingModule.logPingInfo("${pingType}:sendException" + e.message + ' ' + e.cause?.message)
        }
    }

    protected fun stopSendTask() {
        sendJob?.cancel()
        sendJob = null
    }

    override fun stopTask() {
        stopSendTask()
        stopReceiveTask()
        PingModule.logPingInfo("$pingType:stopTask")
    }

    /**
     * True only once stopTask, or both stop helpers, have cleared the socket and both jobs.
     */
    open fun taskIsFinish(): Boolean {
        return sendReceiveSocket == null && sendJob == null && receiveJob == null
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun getIPAddressStats(address: InetSocketAddress): NodeSummary? {
        var id: Int? = addressIdentifierMap[address]
        if (id == null) {
            id = addressIdentifierMap.filter {
                it.key.hostString == address.hostString && it.key.port == address.port
            }.values.firstOrNull()
        }

        if (id == null) {
            return null
        }

        val delayRecordQueue = identifierDelayMap[id] ?: return null

        // Newest answered record; receivedTime stays 0 until a matching reply arrives.
        val latestReceivedPacket = delayRecordQueue.delayRecord.findLast {
            it.receivedTime != 0L
        }
        val delay = latestReceivedPacket?.run {
            (receivedTime - sentTime).toInt()
        }
        // E.g. sent at 1000 and received at 1120 gives 120; with no answer yet and more than two
        // records, the fixed maximum 460 is used.
        val packetLossRate = if (delay == null && delayRecordQueue.delayRecord.size > 2) {
            MAX_DELAY_DISPLAY_VALUE
        } else {
            delay
        }

        var lossCount = 0
        val ave = SystemClock.elapsedRealtime()
        // A record counts as lost when still unanswered more than 460 ms after sending, or when
        // answered later than 460 ms.
        delayRecordQueue.delayRecord.forEach {
            if (it.receivedTime == 0L) {
                if (ave - it.sentTime > PACKET_LOSS_THRESHOLD) {
                    lossCount++
                }
            } else {
                if (it.receivedTime - it.sentTime > PACKET_LOSS_THRESHOLD) {
                    lossCount++
                }
            }
        }

        // Always divides by 10, not by the record count, so 3 losses give 30 even when only 3
        // records exist.
        return NodeSummary(lossCount * 100 / PACKET_NUMBER_FOR_LOSS_RATE_CALCULATION, packetLossRate)
    }

}
