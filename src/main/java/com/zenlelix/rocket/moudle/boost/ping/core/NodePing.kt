/*
 * Measures round-trip delay to one UDP target. It sends a timestamped datagram every
 * intervalMillis and matches each echoed reply to a DelayRecord in a bounded list. Separate send,
 * receive and bind coroutines on Dispatchers.IO share one socket and that records list. The
 * receive socket must exist before openSendSocket runs, because the send side saves the socket's
 * local port for the next open. After every send, once the list is full and spans enough time, a
 * snapshot goes to the listener.
 */
package com.zenlelix.rocket.moudle.boost.ping.core

import android.net.Network
import android.os.Build
import android.os.SystemClock
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.moudle.boost.delay.DelayRecord
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One DatagramSocket serves both directions. A reply must carry bufferPrefix, then text whose last
 * delimiter-separated part is the sent timestamp. When startImmediately is false, nothing opens
 * until start is called.
 */
internal class NodePing(
    private val targetIpAddress: InetSocketAddress,
    private val networkType: NetworkType,
    private val bindNetwork: Network? = null,
    private val retryNetwork: Network? = null,
    private val startImmediately: Boolean = true,
    private val soTimeout: Int? = null,
    private val windowSize: Int = 500,
    private val packetSize: Int = 1024,
    private val intervalMillis: Long = 40L,
    private val bufferPrefix: ByteArray = PortRegistry.defaultPayload,
    private val delimiter: String = "-",
    private var listener: ((NetworkType, List<DelayRecord>) -> Unit)? = null
){

    private var socket: DatagramSocket? = null
    private var sendJob: Job? = null
    private var receiveJob: Job? = null
    private var bindJob: Job? = null
    private val records: CopyOnWriteArrayList<DelayRecord> = CopyOnWriteArrayList()
    /**
     * A single buffer is reused for every receive and is touched only by the receive loop; replies
     * longer than packetSize are cut short.
     */
    private val receivePacket = DatagramPacket(ByteArray(packetSize), packetSize)
    /**
     * This is sent before the delimiter in each payload, but the receive side ignores it and reads
     * only the last part.
     */
    private val targetHashCode = targetIpAddress.hashCode()
    /**
     * ceil(11.5) is 12, so the default cap is 512 records.
     */
    private val maxRecords = windowSize + ceil(11.5).toInt()

    /**
     * This keeps start from opening a second socket and second loops.
     */
    private var started = false

    init {
        if (startImmediately) {
            // Receive is opened first so that socket is set when openSendSocket reads its local
            // port.
            openReceiveSocket()
            openSendSocket()
            bindSocket(bindNetwork, true)
            started = true
        }
    }

    /**
     * On API 22 and later this binds the socket to network; a null network binds nothing but still
     * clears the records. If "Machine is not on the network" is thrown, it tries once more with
     * retryNetwork and recheck false, so it cannot loop.
     */
    private fun bindSocket(network: Network?, recheck: Boolean) {
        bindJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                socket?.let { socket ->
                    log("$networkType: bindSocket start------")
                    if (socket.isClosed) {
                        log("$networkType: bindSocket close------")
                        return@launch
                    }
                    log("$networkType: socket $network | retry $retryNetwork")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        network?.bindSocket(socket)
                        // 清空之前的记录
                        records.clear()
                        if (network != null) {
                            log("$networkType: bindSocket success")
                        }
                    }
                }
            } catch (e: Exception) {
                if (recheck && retryNetwork != null && e is SocketException && e.toString()
                        .contains("Machine is not on the network")
                ) {
                    log("$networkType: bindSocket failed, recheck")
                    bindSocket(retryNetwork, false)
                    return@launch
                }
                e.printStackTrace()
                log("$networkType: bindSocket failed")
            }
        }
    }

    /**
     * Reports only when the list holds maxRecords entries and the record at windowSize - 1 is at
     * least 460 ms older than the last. With the defaults, indexes 499 and 511 are 12 sends apart,
     * each at least 40 ms, so 480 ms meets the threshold.
     */
    private suspend fun delayRecordCheck() {
        val recordsSnapshot = try {
            records.toList()
        }catch (e: Throwable){
            // An empty fallback falls below maxRecords, so no report is made.
            mutableListOf<DelayRecord>()
        }
        log("$networkType delayRecordCheck: ${recordsSnapshot.size} - $maxRecords")

        if (recordsSnapshot.size >= maxRecords) {
            val latest = recordsSnapshot.lastOrNull()?.sentTime ?: 0L
            val earlier = recordsSnapshot.getOrNull(windowSize - 1)?.sentTime ?: 0L
            val diff = (latest - earlier)
            log("$networkType : $diff")
            if (diff >= (500 - 40)) {
                withContext(Dispatchers.Default) {
                    // The listener gets the copy, so later sends and receives do not change what
                    // it sees.
                    listener?.invoke(networkType, recordsSnapshot)
                }
            }

        }

    }

    private fun openReceiveSocket() {
        try {
            log("$networkType:openReceiveSocket ${PortRegistry.getPort(networkType)}")
            // Port 0 on the first open lets the system pick; later opens reuse the port that
            // openSendSocket saved.
            socket = DatagramSocket(PortRegistry.getPort(networkType))
            // With a timeout, receive throws after that many milliseconds; receivePacket catches
            // it and the loop keeps going.
            soTimeout?.let { socket?.soTimeout = it }

            receiveJob = CoroutineScope(Dispatchers.IO).launch {
                log("$networkType:receiveJob${Thread.currentThread().id}:${Thread.currentThread().name} port:${socket?.localPort}")
                // receive blocks, so cancelling the job alone does not end this loop; the socket
                // closing in stop makes receive throw.
                while (isActive) {
                    receivePacket()
                }
            }
        } catch (e: Exception) {
            log("$networkType: create socket Exception${e.message} ${e.localizedMessage}")
        }
    }

    private fun openSendSocket() {
        log("$networkType: openSendSocket")
        sendJob = CoroutineScope(Dispatchers.IO).launch {
            log("$networkType-sendJob:${Thread.currentThread().id}:${Thread.currentThread().name}")
            while (isActive) {
                sendPacket()
                delay(intervalMillis)
                delayRecordCheck()
            }
        }
        // If the socket failed to open, 0 is stored, and the next open lets the system choose a
        // port.
        PortRegistry.setPort(networkType, socket?.localPort ?: 0)
    }

    /**
     * The bytes after the prefix are decoded and split on delimiter, and the last part is parsed
     * as the sent time. For example, a prefix followed by "77-9000" gives 9000. A non-numeric part
     * throws and is logged by the catch.
     */
    private fun receivePacket() {
        try {
            socket?.takeIf {
                !it.isClosed
            }?.run {
                receive(receivePacket)
                if (receivePacket.length < 10) {
                    log(
                        "$networkType: invalid packet from ${receivePacket.address.hostName}:${receivePacket.data}"
                    )
                    return
                }
                val content =
                    receivePacket.data.sliceArray(
                        bufferPrefix.size..receivePacket.length - 1
                    ).toString(Charsets.UTF_8).split(delimiter).lastOrNull()
                val messageTime = content?.toLong()
                // A reply whose record was evicted or cleared by a rebind finds no match and is
                // dropped.
                val record = records.lastOrNull { it.sentTime == messageTime } ?: return
                record.receivedTime = SystemClock.elapsedRealtime()
                log(
                    "$networkType: receive ||  {time:$messageTime} from [${receivePacket.address.hostAddress}] cost ${record.receivedTime - (messageTime ?: 0L)}ms"
                )
            } ?: {
                log("$networkType receiveFailed: socket close")
            }()
        } catch (e: Exception) {
            log("$networkType: receive Exception${e.message} ${e.localizedMessage}")
        }
    }

    private fun sendPacket() {
        try {
            socket?.takeIf {
                !it.isClosed
            }?.run {
                val currentTime = SystemClock.elapsedRealtime()
                val packetData =
                    bufferPrefix.plus("$targetHashCode$delimiter$currentTime".toByteArray(Charsets.UTF_8))
                // Dropping the oldest entry keeps the list at maxRecords, so it slides as a
                // window.
                if (records.size >= maxRecords) {
                    try {
                        records.removeAt(0)
                    } catch (e: IndexOutOfBoundsException) {
                        // A rebind cleared the list in the meantime, so there is nothing to evict.
                    }
                }
                // The record is added before send so that a very fast reply can still find it.
                records.add(DelayRecord(currentTime))
                val packet = DatagramPacket(
                    packetData,
                    packetData.size,
                    targetIpAddress
                )
                send(packet)
            } ?: {
                log("$networkType sendFailed: socket close")
            }()
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions leave the method.
            log("$networkType: sendException${e.message} ${e.cause?.message}")
        }
    }

    private fun log(message: String) {
        logWarningWithBriroRexTag(message)
    }

    /**
     * The sockets and loops open only on the first call; every call rebinds to network and clears
     * the records.
     */
    fun start(network: Network?) {
        if(!started) {
            started = true
            openReceiveSocket()
            openSendSocket()
        }
        bindSocket(network, true)
    }

    fun stop() {
        // The listener is cleared first, so a check still running in the send loop cannot report.
        listener = null
        sendJob?.cancel()
        sendJob = null
        receiveJob?.cancel()
        receiveJob = null
        // Closing the socket makes a blocked receive throw, which lets the receive loop exit.
        socket?.close()
        socket = null
        bindJob?.cancel()
        bindJob = null
    }
}
