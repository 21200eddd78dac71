/*
 * Runs a native TCL engine over a VPN tunnel and handles its traffic channels. start() hooks the
 * request's wifi, assistant-wifi and mobile change callbacks, seeds the availability flags, builds
 * TCL with lambdas that forward to this class's handlers, and starts it with the tunnel fd, config
 * file and two channel flags. Socket protect handlers bind each fd to wifi, cellular, assistant
 * wifi or the default route and answer 0 or 1. While the engine runs, availability and mode
 * changes become notifyPlatformEvent codes. isTclStarted and isTclStopping decide how an engine
 * stop is reported, and stop() sets both before terminating.
 */
package com.zenlelix.rocket.brirorex.booster.module

import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.TCL
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.BoosterType
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.utils.NetworkAvailableUtil
import java.io.File
import java.io.FileDescriptor

/**
 * Network handles, DNS lists, boosterMode and the log sink are read from request on every call, so
 * a mode change on request affects the next bind without restarting.
 */
class BoosterTcl(val request: BoosterRequest) {

    /**
     * Created at most once, by the first start() that gets past the config and fd checks, and
     * reused by later starts.
     */
    var tcl: TCL? = null
        private set
    /**
     * Remembered only after start() has both a config path and a tunnel fd, so stop() can delete
     * that file.
     */
    private var configFile: String? = null

    /**
     * Held in fields so TCL is constructed with fixed function objects that forward into the
     * private handlers below.
     */
    private val onStarted: () -> Unit = {
        onTclStarted()
    }
    private val onStop: (Int, String?, String?) -> Unit = { reason, reasonType, reasonDesc ->
        onTclStop(reason, reasonType, reasonDesc)
    }
    /**
     * 绑定
     */
    private val onProtectSocketAtDefault: (socketFd: Int) -> Int = { socketFd: Int ->
        protectSocketAtDefault(socketFd)
    }
    private val onProtectSocketAtWifi: (socketFd: Int) -> Int = { socketFd: Int ->
        protectSocketAtWifi(socketFd)
    }
    private val onProtectSocketAtCellular: (socketFd: Int) -> Int = { socketFd: Int ->
        protectSocketAtCellular(socketFd)
    }
    /**
     * Takes the node info plus sent packets, received packets and RTT for wifi and for cellular,
     * in that order, and passes them on for logging.
     */
    private val onReportNativeEchoRTT: (String,Int, Int, Float,Int, Int, Float) -> Unit = { nodeInfo,wifiSendPacket,wifiReceivedPacket,wifiRtt,cellularSendPacket,cellularReceivedPacket,cellularRtt ->
        reportNativeEchoRTT(nodeInfo,wifiSendPacket,wifiReceivedPacket,wifiRtt,cellularSendPacket,cellularReceivedPacket,cellularRtt)
    }

    /**
     * Set through the public registration methods; the start callback gets null on success or the
     * stop reason when the start failed.
     */
    private var onTclStart: ((Int?) -> Unit)? = null
    private var onTclStop: ((Int?) -> Unit)? = null
    private var onTclError: ((Int, String?, String?) -> Unit)? = null

    /**
     * Each set* method returns early when its flag already matches, so events go to the engine
     * only on real transitions.
     */
    private var isWifiAvailability = false
    private var isCellularAvailability = false
    private var isAssistantWifiAvailability = false
    private var isSupportDoubleChannel = false

    /**
     * Read together in onTclStop: not started means a failed start, started and stopping means a
     * requested stop, started and not stopping means an interruption.
     */
    private var isTclStarted = false
    private var isTclStopping = false

    /**
     * Holds the mode last applied, so onBoosterModeChange can still see the previous mode after
     * request.boosterMode has changed.
     */
    private var currentBoosterMode:BoosterMode? = null
    var recordLog = true
        private set


    @RequiresApi(Build.VERSION_CODES.M)
    private fun bindToAssistantWifi (socketFd: Int) : Boolean {
        // Returns false before touching the fd when neither the request nor DeviceNetworkManager
        // has an assistant wifi network.
        val network = request.assistantWifiNetwork ?: DeviceNetworkManager.getAssistantWifiNetwork(request.context) ?: return false
        // Network.bindSocket takes a FileDescriptor, so the raw fd number is written into a new
        // FileDescriptor through its private setInt$ method by reflection.
        val setInt = FileDescriptor::class.java.getDeclaredMethod("setInt${'$'}", Integer.TYPE)
        val fd = FileDescriptor()
        setInt.invoke(fd, socketFd)
        // A bind failure returns false, which lets the protect handlers fall back to the default
        // route.
        try {
            network.bindSocket(fd)
        } catch (ex: Exception) {
            return false
        }
        return true
    }

    private fun bindToDefault(socketFd: Int):Boolean {
        // The Boolean from protect on request.context is the result as given.
        return request.context.protect(socketFd)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun bindToMobile (socketFd: Int): Boolean {
        // Tries the cached handle first; if binding to it throws, it retries once with a network
        // looked up anew through the context before giving up.
        val network = request.mobileNetwork ?: DeviceNetworkManager.mobileNetwork ?: return false
        val setInt = FileDescriptor::class.java.getDeclaredMethod("setInt${'$'}", Integer.TYPE)
        val fd = FileDescriptor()
        setInt.invoke(fd, socketFd)
        try {
            network.bindSocket(fd)
        } catch (ex: Exception) {
            try {
                val mobileNetwork = DeviceNetworkManager.getMobileNetwork(request.context) ?: return false
                mobileNetwork.bindSocket(fd)
            } catch (ex: Exception) {
                return false
            }
            return true
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun bindToWifi (socketFd: Int) : Boolean {
        // Same two-step attempt as bindToMobile: cached wifi handle first, then a fresh
        // getWifiNetwork lookup.
        val network = request.wifiNetwork ?: DeviceNetworkManager.wifiNetwork ?: return false
        val setInt = FileDescriptor::class.java.getDeclaredMethod("setInt${'$'}", Integer.TYPE)
        val fd = FileDescriptor()
        setInt.invoke(fd, socketFd)
        try {
            network.bindSocket(fd)
        } catch (ex: Exception) {
            try {
                val wifiNetwork = DeviceNetworkManager.getWifiNetwork(request.context) ?: return false
                wifiNetwork.bindSocket(fd)
            } catch (ex: Exception) {
                return false
            }
            return true
        }
        return true
    }

    /**
     * Clears stopping and marks started so any later onTclStop is treated as a stop or an
     * interruption, never as a failed start.
     */
    private fun onTclStarted () {
        isTclStopping = false
        isTclStarted = true
        onTclStart?.invoke(null)
    }

    private fun onWifiAvailableChange() {
        if (!isTclRunnig()) {
            return
        }
        if (isWifiAvailability) {
            val dns = request.getWifiDns().joinToString(",")
            tcl?.notifyPlatformEvent(1, dns)
        } else {
            tcl?.notifyPlatformEvent(2)
        }
    }
    /**
     * Used only without double-channel support, where wifi and cellular share one slot: codes 1
     * and 2 carry no DNS, and there is no running check.
     */
    private fun onNetworkAvailableChange (isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            tcl?.notifyPlatformEvent(1)
        } else {
            tcl?.notifyPlatformEvent(2)
        }
    }
    /**
     * Cellular uses codes 3 and 4, with the mobile DNS list attached only on code 3.
     */
    private fun onCellularAvailableChange () {
        if (!isTclRunnig()) {
            return
        }
        if (isCellularAvailability) {
            val dns = request.getMobileDns().joinToString(",")
            tcl?.notifyPlatformEvent(3, dns)
        } else {
            tcl?.notifyPlatformEvent(4)
        }
    }

    /**
     * Assistant wifi reuses the cellular codes 3 and 4, so in DoubleWifiChannel mode it occupies
     * the second channel instead of cellular.
     */
    private fun onAssistantWifiNetworkChange() {
        if (!isTclRunnig() || request.boosterMode != BoosterMode.DoubleWifiChannel) {
            return
        }
        if (isAssistantWifiAvailability){
            val dns = request.getAssistantWifiDns().joinToString(separator = ",")
            tcl?.notifyPlatformEvent(3, dns)
        }else{
            tcl?.notifyPlatformEvent(4)
        }
    }
    /**
     * 0 means bound and 1 means failed; all three protect handlers return in this form.
     */
    private fun protectSocketAtDefault(socketFd: Int): Int {
        val isSuccess = bindToDefault(socketFd)
        return if (isSuccess) {
            BoosterLogger.d("BoosterTcl protectSocketAtDefault 绑定默认通道成功")
            0
        } else {
            BoosterLogger.d("BoosterTcl protectSocketAtDefault 绑定默认通道失败")
            1
        }
    }

    /**
     * GameConsole sends everything to the default route. Otherwise, on API 23 and up,
     * SingleChannel tries wifi, then mobile, then default, other modes try wifi then default;
     * below API 23 only default is tried.
     */
    private fun protectSocketAtWifi (socketFd: Int) : Int {
        if (request.boosterType == BoosterType.GameConsole) {
            val isSuccess = bindToDefault(socketFd)
            return if (isSuccess) {
                BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定默认通道成功")
                0
            } else {
                1
            }
        }
        val setInt = FileDescriptor::class.java.getDeclaredMethod("setInt${'$'}", Integer.TYPE)
        val fd = FileDescriptor()
        setInt.invoke(fd, socketFd)
        if (request.boosterMode == BoosterMode.SingleChannel) {
            // Network.bindSocket exists from API 23 (M), which is why the bind helpers are behind
            // this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isSuccess = bindToWifi(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定WIFI通道成功")
                } else {
                    val isSuccess = bindToMobile(socketFd)
                    if (isSuccess) {
                        BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定4G通道成功")
                    } else {
                        val isSuccess = bindToDefault(socketFd)
                        if (isSuccess) {
                            request.log("BoosterTcl bind wifi or mobile but default")
                            BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定默认通道成功")
                        } else {
                            return 1
                        }
                    }
                }
            } else {
                val isSuccess = bindToDefault(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定默认通道成功")
                } else {
                    return 1
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isSuccess = bindToWifi(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定WIFI通道成功")
                } else {
                    val isSuccess = bindToDefault(socketFd)
                    if (isSuccess) {
                        request.log("BoosterTcl bind wifi but default")
                        BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定默认通道成功")
                    } else {
                        return 1
                    }
                }
            } else {
                val isSuccess = bindToDefault(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtWifi 绑定默认通道成功")
                } else {
                    return 1
                }
            }
        }
        return 0
    }

    /**
     * GameConsole uses the default route; on API 23 and up DoubleWifiChannel tries assistant wifi
     * then default, other modes try mobile then default; below API 23 only default.
     */
    private fun protectSocketAtCellular(socketFd: Int): Int {
        if (request.boosterType == BoosterType.GameConsole) {
            val isSuccess = bindToDefault(socketFd)
            return if (isSuccess) {
                BoosterLogger.d("BoosterTcl protectSocketAtDefault 绑定默认通道成功")
                0
            } else {
                1
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (request.boosterMode == BoosterMode.DoubleWifiChannel) {
                val isSuccess = bindToAssistantWifi(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtAssistantWifi 绑定副Wifi通道成功")
                } else {
                    val isSuccess = bindToDefault(socketFd)
                    if (isSuccess) {
                        BoosterLogger.d("BoosterTcl protectSocketAtCellular 绑定默认通道成功")
                    } else {
                        return 1
                    }
                }
            } else {
                val isSuccess = bindToMobile(socketFd)
                if (isSuccess) {
                    BoosterLogger.d("BoosterTcl protectSocketAtCellular 绑定4G通道成功")
                } else {
                    val isSuccess = bindToDefault(socketFd)
                    if (isSuccess) {
                        BoosterLogger.d("BoosterTcl protectSocketAtCellular 绑定默认通道成功")
                    } else {
                        return 1
                    }
                }
            }
        } else {
            val isSuccess = bindToDefault(socketFd)
            if (isSuccess) {
                BoosterLogger.d("BoosterTcl protectSocketAtCellular 绑定默认通道成功")
            } else {
                return 1
            }
        }
        return 0
    }
    /**
     * Runs a ping, then an HTTP check inside its callback, and logs one line with both results,
     * for example "wifi=10/9/35.5" meaning sent/received/RTT.
     */
    private fun reportNativeEchoRTT (nodeInfo: String, wifiSendPacket: Int, wifiReceivedPacket: Int, wifiRtt: Float, cellularSendPacket: Int, cellularReceivedPacket: Int, cellularRtt: Float) {
        NetworkAvailableUtil.ping{
            result->
            NetworkAvailableUtil.httpIsAvailable{
                httpResult->
                request.log("BoosterTcl reportNativeEchoRTT node_info=${nodeInfo};wifi=${wifiSendPacket}/${wifiReceivedPacket}/${wifiRtt};cellular=${cellularSendPacket}/${cellularReceivedPacket}/${cellularRtt};ping=${result};http=${httpResult}")
            }
        }
    }

    // 副wifi通道信息update
    private fun setAssistantWifiAvailable() {
        // The flag is always updated, but an event only goes out in DoubleWifiChannel mode while
        // running, because onAssistantWifiNetworkChange checks the mode again.
        if (isAssistantWifiAvailability) {
            return
        }
        isAssistantWifiAvailability = true
        if (request.boosterMode != BoosterMode.DoubleWifiChannel && !isSupportDoubleChannel) {
            return
        }
        onAssistantWifiNetworkChange()
    }
    private fun setAssistantWifiUnavailable() {
        if (!isAssistantWifiAvailability) {
            return
        }
        isAssistantWifiAvailability = false
        if (request.boosterMode != BoosterMode.DoubleWifiChannel && !isSupportDoubleChannel) {
            return
        }
        onAssistantWifiNetworkChange()
    }

    /**
     * In DoubleWifiChannel the second slot belongs to assistant wifi, so only the flag changes.
     * Without double-channel support an event goes out only when wifi is down, for example wifi
     * off and cellular up sends code 1.
     */
    private fun setCellularAvailable() {
        if (isCellularAvailability) {
            return
        }
        isCellularAvailability = true
        if (request.boosterMode == BoosterMode.DoubleWifiChannel) {
            return
        }
        if (isSupportDoubleChannel) {
            onCellularAvailableChange()
        } else {
            if (!isWifiAvailability) {
                onNetworkAvailableChange(isWifiAvailability || isCellularAvailability)
            }
        }
    }
    /**
     * Without double-channel support, losing cellular while wifi is also down sends code 2, since
     * the combined availability is now false.
     */
    private fun setCellularUnavailable() {
        if (!isCellularAvailability) {
            return
        }
        isCellularAvailability = false
        if (request.boosterMode ==  BoosterMode.DoubleWifiChannel) {
            return
        }
        if (isSupportDoubleChannel) {
            onCellularAvailableChange()
        } else {
            if (!isWifiAvailability) {
                onNetworkAvailableChange(isWifiAvailability || isCellularAvailability)
            }
        }
    }

    /**
     * Without double-channel support, if cellular was already up the shared slot was already
     * reported as available, so no event is sent.
     */
    private fun setWifiAvailable() {
        if (isWifiAvailability) {
            return
        }
        isWifiAvailability = true

        if (isSupportDoubleChannel) {
            onWifiAvailableChange()
        } else {
            if (!isCellularAvailability) {
                onNetworkAvailableChange(true)
            }
        }
    }
    /**
     * With cellular still up the shared slot stays available and nothing is sent; with cellular
     * down, code 2 goes out.
     */
    private fun setWifiUnavailable() {
        if (!isWifiAvailability) {
            return
        }
        isWifiAvailability = false

        if (isSupportDoubleChannel) {
            onWifiAvailableChange()
        } else {
            if (!isCellularAvailability) {
                onNetworkAvailableChange(isWifiAvailability || isCellularAvailability)
            }
        }

    }

    /**
     * Every engine stop is logged, then routed to exactly one callback according to the start and
     * stopping flags.
     */
    private fun onTclStop(reason: Int, reasonType: String?, reasonDesc: String?) {
        request.log("Tcl onTclStop reason=${reason}")
        if (!isTclStarted) {
            request.log("Tcl start failed reason=${reason}")
            onTclStart?.invoke(reason)
        } else {
            if (isTclStopping) {
                request.log("Tcl stop reason=${reason}")
                onTclStop?.invoke(reason)
            } else {
                request.log("Tcl interrupt reason=${reason}")
                onTclError?.invoke(reason, reasonType, reasonDesc)
            }
        }
    }


    /**
     * Each registration replaces the previous callback, so only one listener is kept per event.
     */
    fun onTclError(callback: (Int, String?, String?) -> Unit) {
        onTclError = callback
    }

    fun onTclStart(callback: (Int?) -> Unit) {
        this.onTclStart = callback
    }

    fun onTclStop(callback: (Int?) -> Unit) {
        this.onTclStop = callback
    }
    /**
     * Running means tcl exists and threadRun returns 1; any other value counts as not running.
     */
    fun isTclRunnig(): Boolean {
        return tcl != null && tcl?.threadRun() == 1
    }
    /**
     * Before start() has created tcl this does nothing, and getLogLevel returns null.
     */
    fun setLogLevel(level: Int) {
        tcl?.setLogLevel(level)
    }

    fun getLogLevel(): Int? {
        return tcl?.getLogLevel()
    }
    /**
     * Buffer size for getRttInfo; it only grows and keeps its new size for later calls.
     */
    private var rttlogSize = 1024*2
    fun strRttLogSize() : String{
        return "rttlog size: ${rttlogSize}\n"
    }


    /**
     * Asks the engine for RTT text with the current buffer; a reported length larger than the
     * buffer grows it to length plus 256 and retries once. For example 2048 bytes and a reported
     * 3000 gives 3256, accepted if the second length is under 3256; otherwise " len is nil"
     * follows the size header.
     */
    fun getRttInfo(): String {
        val bufSize = rttlogSize
        val buf = ByteArray(bufSize)
        val logLength = tcl?.rttInfo(buf, bufSize)
        if (logLength != null && logLength <= bufSize) {
            return strRttLogSize() + String(buf, 0, logLength)
        }else if (logLength != null && logLength > bufSize) {
            rttlogSize = logLength + 256;
            val bufSize = rttlogSize
            val buf = ByteArray(bufSize)
            val logLength = tcl?.rttInfo(buf, bufSize)
            if (logLength != null && logLength < bufSize) {
                return strRttLogSize() + String(buf, 0, logLength)
            }
        }
        return strRttLogSize() + " len is nil"
    }
    fun getDomainList(): String? {
        return tcl?.getDomainList()
    }

    fun getIPList(): String? {
        return tcl?.getIPList()
    }
    /**
     * SingleChannel sends code 8, DoubleChannel sends 9, SmartDoubleChannel, DoubleWifiChannel and
     * BaseStationVIP send 7, and any other mode sends nothing.
     */
    fun onBoosterModeChange () {
        if (!isTclRunnig()) {
            return
        }
        val boosterMode = request.boosterMode
        when (boosterMode) {
            BoosterMode.SingleChannel -> {
                tcl?.notifyPlatformEvent(8)
            }
            BoosterMode.SmartDoubleChannel -> {
                tcl?.notifyPlatformEvent(7)
            }
            BoosterMode.DoubleChannel -> {
                tcl?.notifyPlatformEvent(9)
            }
            BoosterMode.DoubleWifiChannel -> {
                tcl?.notifyPlatformEvent(7)
            }
            BoosterMode.BaseStationVIP -> {
                tcl?.notifyPlatformEvent(7)
            }
            else -> {
            }
        }
        // currentBoosterMode still holds the previous mode here, so the second slot is cleared
        // with code 4 and cellular is announced again if it is up.
        if (currentBoosterMode == BoosterMode.DoubleWifiChannel) {
            // 离开双wifi模式 主动断开cellular
            tcl?.notifyPlatformEvent(4)
            if (isCellularAvailability) {
                onCellularAvailableChange()
            }
        }
        // When the new mode is DoubleWifiChannel the second slot is cleared and assistant wifi is
        // announced if available; staying in that mode runs both blocks.
        if (request.boosterMode == BoosterMode.DoubleWifiChannel) {
            // 进入双wifi模式 主动断开副wifi
            tcl?.notifyPlatformEvent(4)
            if (isAssistantWifiAvailability) {
                onAssistantWifiNetworkChange()
            }
        }
        // Must be updated last so the two checks above compare the old mode with the new one.
        currentBoosterMode = request.boosterMode
    }
    /**
     * The change callbacks are registered before the config and fd checks, so availability flags
     * are tracked even when the engine does not start.
     */
    fun start() {
        request.wifiChanged = { isAvailability: Boolean, network: android.net.Network? ->
            if (isWifiAvailability == isAvailability) {
            } else {
                if (isAvailability) {
                    setWifiAvailable()
                } else {
                    setWifiUnavailable()
                }
            }
            Unit
        }
        request.assistantWifiChanged = { isAvailability: Boolean, network: android.net.Network? ->
            if (isAvailability != isAssistantWifiAvailability) {
                if (isAvailability) {
                    setAssistantWifiAvailable()
                } else {
                    setAssistantWifiUnavailable()
                }
            }
            Unit
        }
        request.mobileChanged = { isAvailability: Boolean, network: android.net.Network? ->
            if (isAvailability == isCellularAvailability) {
            } else {
                if (isAvailability) {
                    setCellularAvailable()
                } else {
                    setCellularUnavailable()
                }
            }
            Unit
        }
        // Returns without starting the engine when the request has no config file or no tunnel fd.
        val tclConfigFile = request.tclConfigFile ?: return
        val fd = request.vpnConn?.fd ?: return
        configFile = tclConfigFile
        // Flags start from the request and are then raised by DeviceNetworkManager lookups; an
        // exception there is ignored and leaves the flags unchanged.
        isWifiAvailability = request.isWifiAvailability
        isAssistantWifiAvailability = request.isAssistantWifiAvailability()


        isCellularAvailability = request.isMobileAvailability

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (!isWifiAvailability) {
                    val network = DeviceNetworkManager.wifiNetwork
                    if (network != null) {
                        isWifiAvailability = true
                    }
                }
                if (!isAssistantWifiAvailability) {
                    val network = DeviceNetworkManager.assistantWifiNetwork ?: DeviceNetworkManager.getAssistantWifiNetwork(request.context)
                    network?.run {
                        isAssistantWifiAvailability = true
                    }
                }
                if (!isCellularAvailability) {
                    val network = DeviceNetworkManager.mobileNetwork
                    if (network != null) {
                        isCellularAvailability = true
                    }
                }
            } catch (ex: Exception) {
            }
        }
        // With neither link seen, wifi is marked available so the engine still starts with its
        // first slot open.
        if (!isWifiAvailability && !isCellularAvailability) {
            // 双无通道 作为一个wifi双通道启动
            request.log("BoosterTcl start wifi and cellular is false！！！")
            isWifiAvailability = true
        }
        isSupportDoubleChannel = request.isSupportDoubleChannel
        isTclStarted = false
        isTclStopping = false
        // Only the first start creates TCL; later starts reuse it with the same callbacks and
        // request id.
        if (tcl == null) {
                tcl = TCL(
                    request.requestId,
                    onStarted,
                    onStop,
                    onProtectSocketAtDefault,
                    onProtectSocketAtWifi,
                    onProtectSocketAtCellular,
                    onReportNativeEchoRTT,
                )
        }
        // Without double-channel support wifi is always 1 and cellular 0; for example wifi down
        // and cellular up still starts on the wifi slot, whose handler in SingleChannel mode can
        // fall back to mobile.
        var wifi = if (isWifiAvailability || !isSupportDoubleChannel) 1 else 0
        var cellular = if (isCellularAvailability && isSupportDoubleChannel) 1 else 0
        if (request.boosterMode == BoosterMode.DoubleWifiChannel) {
            // In DoubleWifiChannel the second slot reflects the assistant wifi instead of
            // cellular.
            cellular = if (isAssistantWifiAvailability && isSupportDoubleChannel) 1 else 0
        }
        currentBoosterMode = request.boosterMode

        request.log("tcl start libVersion=${tcl?.libVersion()}-${tcl?.gitVersion()};config=${tclConfigFile};wifi=${wifi};cellular=${cellular}")
        try {
            // A failure thrown by start is passed to request.onError as a TCLError instead of
            // propagating.
            tcl?.start(fd, tclConfigFile, wifi, cellular)
        } catch (ex: Exception) {
            request.onError(BoosterCoreError(BoosterErrorType.TCLError, null, ex))
        }
        return
    }

    fun stop() {
        // Both flags are set before terminate so the resulting onTclStop is reported as a
        // requested stop, not as a failed start or an interruption.
        isTclStarted = true
        isTclStopping = true
        request.log("BoosterTcl stop terminate tcl == null=${tcl == null}")
        tcl?.terminate()
        request.log("BoosterTcl stop terminated!")
        // The config file is deleted after terminate and the path cleared, so a second stop
        // deletes nothing.
        configFile?.run {
            val file = File(this)
            if (file.exists()) {
                file.delete()
            }
        }
        configFile = null
    }
}
