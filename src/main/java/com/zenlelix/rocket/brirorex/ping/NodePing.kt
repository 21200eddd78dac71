package com.zenlelix.rocket.brirorex.ping

import android.net.Network
import android.os.Build
import com.zenlelix.rocket.brirorex.bean.BoosterNodeBean
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * UDP ping of one node's ping_addr: every interval ms it sends PACKET_HEADER + "id-sendTime" and
 * matches the echoed packets to its records. With pingTimes > 0 it finishes after that many sends
 * (once all are answered or have timed out), or after timeout seconds; otherwise it runs until
 * stopped. The socket goes out on the given network and keeps its local port per ping type.
 */
internal class NodePing(
    val nodeBean: BoosterNodeBean,
    val pingType: PingConfig.PingType = PingConfig.PingType.default,
    val interval: Int = 1000,
    val network: Network? = null,
    val timeout: Int = 0,
    val pingTimes: Int = 0
) {

    /**
     * These callbacks are invoked on the ping's IO threads or on the thread that calls start, not
     * on a main thread.
     */
    var finishCallBack: (() -> Unit)? = null
    var socketExceptionCallback: (() -> Unit)? = null

    /**
     * Holds one record per packet sent. The receive loop sets receivedTime on each echo, and
     * markTimeOut sets isTimeOut.
     */
    val recordList = CopyOnWriteArrayList<PingRecordBean>()

    /**
     * The flag is volatile because the loops on IO threads read it while stop writes it from the
     * caller's thread.
     */
    @Volatile
    var isStart = false
        private set

    private var scope: CoroutineScope? = null
    private var socket: DatagramSocket? = null
    /**
     * Reads and writes of this flag are guarded by synchronized(this), so finishCallBack runs at
     * most once per start.
     */
    private var isFinished = false

    /**
     * A second start while isStart is set does nothing. Because finish does not clear isStart, a
     * finished ping must be stopped before it can start again.
     */
    fun start() {
        if (isStart) {
            return
        }
        // An exception from pingSocketAddress is treated the same as having no address.
        val address = try {
            nodeBean.pingSocketAddress()
        } catch (e: Exception) {
            null
        }
        isStart = true
        synchronized(this) { isFinished = false }
        val pingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = pingScope
        // With no address, finishCallBack still fires, but isStart stays true until stop is
        // called.
        if (address == null) {
            PingConfig.pingLog("NodePing ${nodeBean.title}: no ping address")
            finish()
            return
        }
        try {
            socket = openSocket()
        } catch (e: Exception) {
            PingConfig.pingLog("NodePing ${nodeBean.title}: socket failed ${e.message}")
            // A socket failure clears isStart, then calls socketExceptionCallback and then
            // finishCallBack.
            isStart = false
            socketExceptionCallback?.invoke()
            finish()
            return
        }
        pingScope.launch { receiveLoop() }
        pingScope.launch { sendLoop(address) }
        // For example, a timeout of 5 finishes after 5000 ms. finish does not cancel the loops,
        // which keep running until stop.
        if (timeout > 0) {
            pingScope.launch {
                delay(timeout * 1000L)
                finish()
            }
        }
    }

    private fun openSocket(): DatagramSocket {
        // Each network type reuses the local port of its last ping, while the default type always
        // takes a free port.
        val cachedPort = when (pingType) {
            PingConfig.PingType.wifi -> PingConfig.socketWifiPort
            PingConfig.PingType.cellular -> PingConfig.socketCellPort
            PingConfig.PingType.assistantWifi -> PingConfig.socketAssistantWifiPort
            PingConfig.PingType.default -> 0
        }
        // If the cached port is busy, any free port is used instead.
        val datagramSocket = try {
            DatagramSocket(cachedPort)
        } catch (e: Exception) {
            DatagramSocket(0)
        }
        // The socket is bound to the network only on API 22 and above. On failure it is closed so
        // it is not leaked, and the exception is rethrown to start.
        try {
            datagramSocket.soTimeout = PingConfig.SOCKET_TIMEOUT
            if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                network.bindSocket(datagramSocket)
            }
        } catch (e: Exception) {
            datagramSocket.close()
            throw e
        }
        // The port actually bound is remembered, so the next ping of the same type asks for it
        // again.
        when (pingType) {
            PingConfig.PingType.wifi -> PingConfig.socketWifiPort = datagramSocket.localPort
            PingConfig.PingType.cellular -> PingConfig.socketCellPort = datagramSocket.localPort
            PingConfig.PingType.assistantWifi -> PingConfig.socketAssistantWifiPort = datagramSocket.localPort
            PingConfig.PingType.default -> {}
        }
        return datagramSocket
    }

    private suspend fun CoroutineScope.sendLoop(address: InetSocketAddress) {
        var pingId = 0
        // A pingTimes of zero or less means the loop runs until stop or cancellation.
        while (isActive && isStart && (pingTimes <= 0 || pingId < pingTimes)) {
            val sendTime = System.currentTimeMillis()
            // For id 3, the payload is "3", then the delimiter, then the send time in ms, all
            // placed after PACKET_HEADER.
            val content = "$pingId${PingConfig.DATA_DELIMITER}$sendTime".toByteArray(Charsets.UTF_8)
            val data = PingConfig.PACKET_HEADER + content
            // The record is added before sending, so an echo that arrives quickly already finds
            // its match.
            recordList.add(PingRecordBean(nodeBean.id, pingId, sendTime, null))
            try {
                socket?.send(DatagramPacket(data, data.size, address))
            } catch (e: Exception) {
                PingConfig.pingLog("NodePing ${nodeBean.title}: send failed ${e.message}")
                // An error caused by stop closing the socket is not reported, because isStart is
                // already false by then.
                if (isStart) {
                    socketExceptionCallback?.invoke()
                }
                return
            }
            pingId++
            markTimeOut()
            delay(interval.toLong())
        }
        // Only counted runs finish from this loop; unlimited runs end only through a timeout or
        // stop.
        if (pingTimes > 0) {
            // The last packet gets the socket timeout to come back before the run is finished.
            val deadline = System.currentTimeMillis() + PingConfig.SOCKET_TIMEOUT
            while (isActive && recordList.any { it.receivedTime == null } && System.currentTimeMillis() < deadline) {
                delay(50)
            }
            markTimeOut()
            finish()
        }
    }

    private fun CoroutineScope.receiveLoop() {
        // The echo is read into a buffer of DATA_LENGTH bytes, and any longer datagram is cut to
        // that size.
        val buffer = ByteArray(PingConfig.DATA_LENGTH)
        val headerSize = PingConfig.PACKET_HEADER.size
        while (isActive && isStart) {
            val datagramSocket = socket ?: return
            try {
                val packet = DatagramPacket(buffer, buffer.size)
                datagramSocket.receive(packet)
                // Packets shorter than 10 bytes are ignored.
                if (packet.length < 10) {
                    continue
                }
                // The header bytes are skipped without being compared, and the rest is split into
                // id and send time.
                val split = String(buffer, headerSize, packet.length - headerSize, Charsets.UTF_8)
                    .split(PingConfig.DATA_DELIMITER)
                val id = split.getOrNull(0)?.toIntOrNull()
                val sendTime = split.getOrNull(1)?.toLongOrNull()
                // The match needs both the id and the send time, because ids restart at 0 on every
                // start while recordList keeps older records.
                recordList.findLast { it.pingId == id && it.sendTime == sendTime }?.receivedTime =
                    System.currentTimeMillis()
            } catch (e: java.net.SocketTimeoutException) {
                markTimeOut()
            } catch (e: Exception) {
                // Any other error, such as the socket being closed by stop, ends the receive loop.
                return
            }
        }
    }

    private fun markTimeOut() {
        val now = System.currentTimeMillis()
        recordList.forEach {
            // A record is marked once it has waited longer than SOCKET_TIMEOUT ms without an echo.
            // An echo that arrives later still sets receivedTime, but isTimeOut stays true.
            if (it.receivedTime == null && now - it.sendTime > PingConfig.SOCKET_TIMEOUT) {
                it.isTimeOut = true
            }
        }
    }

    private fun finish() {
        // The timeout coroutine, the send loop and start can all race to this point, and the lock
        // lets only the first of them through.
        synchronized(this) {
            if (isFinished) {
                return
            }
            isFinished = true
        }
        finishCallBack?.invoke()
    }

    /**
     * stop does not call finishCallBack and does not reset isFinished; start resets it.
     */
    fun stop() {
        isStart = false
        socket?.close()
        socket = null
        scope?.cancel()
        scope = null
    }
}
