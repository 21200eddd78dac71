/*
 * Wraps a native TCL engine as a booster Module: it starts the engine on a background task,
 * forwards network-availability broadcasts to it as platform events, and turns the engine's start
 * and stop callbacks into the module's own start, stop and error callbacks. The available flags
 * for wifi and cellular are set by startTcl and then kept current by onBroadcastReceived, which
 * uses them to send only real changes. The flags isTclStarted and isTclStopping record the
 * lifecycle phase, and onTclStop reads them to classify each stop code. Callbacks that are handed
 * to the TCL constructor must be registered before startTcl, because the engine receives their
 * values at that moment.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.content.Intent
import com.zenlelix.rocket.TCL
import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.utils.BoosterLogger
import com.zenlelix.rocket.brirorex.utils.ThreadUtils
import java.io.File

class TclModule : Module() {

    private var tcl: TCL? = null
    private var isWifiAvailability = false
    private var isCellularAvailability = false
    private var isSupportDoubleChannel = false
    private var configFile: String? = null
    private var wifiDnsCallback: (() -> List<String>)? = null
    private var cellularDnsCallback: (() -> List<String>)? = null

    private var onTclError: ((code: Int?) -> Unit)? = null
    private var onTclStart: ((code: Int?) -> Unit)? = null
    private var onTclStop: ((code: Int?) -> Unit)? = null

    /**
     * These two handlers and the two protect-socket lambdas are passed by value into the TCL
     * constructor, so replacing them after the engine exists does not reach that engine.
     */
    private var onStarted: (() -> Unit)? = { onTclStarted() }
    private var onStop: ((code: Int) -> Unit)? = { onTclStop(it) }
    /**
     * Until the setters replace them, both protect-socket defaults return 0 whatever socket they
     * are given.
     */
    private var onProtectSocketAtDefault: ((socket: Int?) -> Int?)? = { 0 }
    private var onProtectSocketAtCellular: ((socket: Int?) -> Int?)? = { 0 }

    private var isTclStarted = false
    private var isTclStopping = false
    private var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((log: String?) -> Unit)? = null
    val recordLog = true

    /**
     * Buffer size for getRttInfo. The only assignment in this file grows it, so once raised it
     * stays at the larger size for later calls.
     */
    private var rttlogSize: Int = 2048

    /**
     * 是否运行中
     */
    fun isTclRunnig(): Boolean {
        // When no engine exists, the null-safe call yields null, which is not equal to 1, so this
        // returns false.
        return tcl?.threadRun() == 1
    }

    /**
     * 通网络变化通知 TCL，获取合适的 DNS
     */
    private fun onWifiAvailableChange() {
        if (isWifiAvailability) {
            val dns = wifiDnsCallback?.invoke()?.joinToString(",") ?: ""
            tcl?.notifyPlatformEvent(1, dns)
        } else {
            tcl?.notifyPlatformEvent(2)
        }
    }

    /**
     * 通网络变化通知 TCL，获取合适的 DNS
     */
    private fun onCellularAvailableChange() {
        if (isCellularAvailability) {
            val dns = cellularDnsCallback?.invoke()?.joinToString(",") ?: ""
            tcl?.notifyPlatformEvent(3, dns)
        } else {
            tcl?.notifyPlatformEvent(4)
        }
    }


    /**
     * 通网络变化通知 TCL，获取合适的 DNS
     */
    private fun onNetworkAvailableChange(isAvailability: Boolean) {
        // Used only in single-channel mode, when the device moves between having no network and
        // having some network.
        if (isAvailability) {
            tcl?.notifyPlatformEvent(5)
        } else {
            tcl?.notifyPlatformEvent(6)
        }
    }

    /**
     * 设置网络可用回调
     */
    fun wifiDnsCallback(callback: () -> List<String>) {
        wifiDnsCallback = callback
    }

    /**
     * 设置网络可用回调
     */
    fun cellularDnsCallback(callback: () -> List<String>) {
        cellularDnsCallback = callback
    }

    suspend fun startTcl(
        configFile: String, tunFd: Int,
        isWifiAvailability: Boolean, isCellularAvailability: Boolean,
        isSupportDoubleChannel: Boolean
    ) {
        this.configFile = configFile
        this.isWifiAvailability = isWifiAvailability
        this.isCellularAvailability = isCellularAvailability
        this.isSupportDoubleChannel = isSupportDoubleChannel

        isTclStopping = false
        isTclStarted = false
        // The passed flags are copied into fields first, so the broadcast handlers compare later
        // events against the state at start time.
        ThreadUtils.executeBySingle(object : ThreadUtils.Task<Int>() {
            override fun onCancel() {
                onLog?.invoke("Tcl onCancel")
            }

            override fun onFail(t: Throwable?) {
                onError?.invoke(BoosterError(BoosterErrorType.TCLError, cause = t))
            }

            override fun doInBackground(): Int? {
                if (tcl == null) {
                    // An existing instance is reused. onSuccess clears it, so after a run finishes
                    // the next start builds a fresh engine with the callbacks current at that
                    // time.
                    tcl = TCL(onLog, onStarted, onStop, onProtectSocketAtDefault, onProtectSocketAtCellular)
                }
                // Without double-channel support, wifi is always 1 and cellular always 0, even if
                // wifi is down. With support, each mirrors its own flag, for example wifi down and
                // cellular up gives wifi=0 and cellular=1.
                val wifi = if (isWifiAvailability || !isSupportDoubleChannel) 1 else 0
                val cellular = if (isCellularAvailability && isSupportDoubleChannel) 1 else 0

                onLog?.invoke("tcl start libVersion=${tcl?.libVersion()}-${tcl?.gitVersion()};config=$configFile;wifi=$wifi;cellular=$cellular")
                return try {
                    tcl?.start(
                        tunFd,
                        configFile,
                        wifi,
                        cellular
                    )
                } catch (e: Exception) {
                    onError?.invoke(BoosterError(BoosterErrorType.TCLError, cause = e))
                    // An exception from start is reported through onError, and the task then
                    // completes with the unknown-terminate code instead of failing.
                    TCL.TerminateCode.TERMINATE_UNKNOWN.code
                }
            }

            override fun onSuccess(result: Int?) {
                // The instance is dropped after start returns, so getTcl, isTclRunnig and
                // getRttInfo see null from then on.
                tcl = null
            }
        })
    }

    fun onError(error: (BoosterError) -> Unit) {
        onError = error
    }

    fun onTclStart(callback: (code: Int?) -> Unit) {
        onTclStart = callback
    }

    fun onTclStop(callback: (code: Int?) -> Unit) {
        onTclStop = callback
    }

    fun onTclError(callback: (code: Int?) -> Unit) {
        onTclError = callback
    }

    fun onProtectSocketAtDefault(protectDefault: (socket: Int?) -> Int?) {
        onProtectSocketAtDefault = protectDefault
    }

    fun onProtectSocketAtCellular(protectCellular: (socket: Int?) -> Int?) {
        onProtectSocketAtCellular = protectCellular
    }

    fun getTcl(): TCL? {
        return tcl
    }

    fun getRttInfo(): String {
        val sb = StringBuilder()
        var rttInfoLen = rttlogSize
        val rttInfoTemp = ByteArray(rttInfoLen)
        // The native call fills the buffer and returns the length it needs. A null result, meaning
        // no engine, falls through to the "len is nil" text.
        var rttInfoRealLen = tcl?.rttInfo(rttInfoTemp, rttInfoLen)
        if (rttInfoRealLen != null && rttInfoRealLen <= rttInfoLen) {
            val rttinfo = String(rttInfoTemp, 0, rttInfoRealLen)
            sb.append(strRttLogSize())
            sb.append(rttinfo)
            return sb.toString()
        } else {
            if (rttInfoRealLen != null && rttInfoRealLen > rttInfoLen) {
                // buffer too small: grow it and query again
                rttInfoLen = rttInfoRealLen + 256
                // Storing the grown size means later calls allocate enough on their first try. For
                // example, a reply of 3000 against 2048 retries with 3256.
                rttlogSize = rttInfoLen

                val rttInfoTemp = ByteArray(rttInfoLen)
                rttInfoRealLen = tcl?.rttInfo(rttInfoTemp, rttInfoLen)
                // The retry accepts only a length strictly below the new buffer size. Anything
                // else falls through to the "len is nil" text.
                if (rttInfoRealLen != null && rttInfoRealLen < rttInfoLen) {
                    val rttinfo = String(rttInfoTemp, 0, rttInfoRealLen)
                    sb.append(strRttLogSize())
                    sb.append(rttinfo)
                    return sb.toString()
                }
            }
        }
        // The size line is still prepended here, so callers always get the current buffer size
        // even when no RTT text came back.
        sb.append(strRttLogSize())
        sb.append(" len is nil")
        return sb.toString()
    }

    fun strRttLogSize(): String {
        var sb = StringBuilder()
        sb.append("rttlog size: $rttlogSize\n")
        return sb.toString()
    }

    override fun getReceiveBroadcasts(): Set<String>? {
        return setOf(
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY",
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY",
            "com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_AVAILABILITY",
            "com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_UNAVAILABILITY"
        )
    }

    override suspend fun onBroadcastReceived(intent: Intent) {
        when (intent.action) {
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_AVAILABILITY" -> {
                // Repeats of the same state are ignored because the flag must actually flip before
                // anything is sent.
                if (!isWifiAvailability) {
                    isWifiAvailability = true
                    if (isSupportDoubleChannel) {
                        onWifiAvailableChange()
                    } else if (!isCellularAvailability){
                        onNetworkAvailableChange(true)
                    }
                }
            }
            "com.zenlelix.rocket.brirorex.intent.action.network.WIFI_UNAVAILABILITY" -> {
                if (isWifiAvailability) {
                    isWifiAvailability = false
                    if (isSupportDoubleChannel) {
                        onWifiAvailableChange()
                    } else if (!isCellularAvailability) {
                        onNetworkAvailableChange(false)
                    }
                }
            }
            "com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_AVAILABILITY" -> {
                if (!isCellularAvailability) {
                    isCellularAvailability = true
                    if (isSupportDoubleChannel) {
                        onCellularAvailableChange()
                    } else if (!isWifiAvailability){
                        // This mirrors the wifi case: cellular coming up is reported only when
                        // wifi is not already providing a network.
                        onNetworkAvailableChange(true)
                    }
                }
            }
            "com.zenlelix.rocket.brirorex.intent.action.network.CELLULAR_UNAVAILABILITY" -> {
                if (isCellularAvailability) {
                    isCellularAvailability = false
                    if (isSupportDoubleChannel) {
                        onCellularAvailableChange()
                    } else if (!isWifiAvailability) {
                        onNetworkAvailableChange(false)
                    }
                }
            }
        }
    }

    fun onLog(log: (log: String?) -> Unit) {
        onLog = log
    }

    fun setLogLevel(level: Int) {
        tcl?.logLevel = level
    }

    fun getLogLevel(): Int? {
        return tcl?.logLevel
    }

    fun setLogModuleState(module: Int, isLevel: Boolean) {
    }

    fun getLogModuleState(module: Int): Boolean {
        // The module argument is not used. The result is true only for a log level above 3, and a
        // missing engine counts as level 0, which gives false.
        return (getLogLevel() ?: 0) > 3
    }

    override suspend fun onStop() {
        // Both flags are set before terminate, so the stop callback that follows is routed to the
        // normal-stop branch of onTclStop.
        this.isTclStarted = true
        this.isTclStopping = true
        onLog?.invoke("TclModule onStop")
        tcl?.terminate()
        onLog?.invoke("TclModule onStop tcl terminate")
        // The config file path given to startTcl is deleted if it still exists, and the field is
        // then cleared.
        configFile?.apply {
            val file = File(this)
            if (file.exists()) file.delete()
        }
        configFile = null
        super.onStop()
    }

    private fun onTclStarted() {
        isTclStopping = false
        isTclStarted = true
        // null marks a successful start. The startup-failure path in onTclStop passes the real
        // stop code through the same callback.
        onTclStart?.invoke(null)
    }

    private fun onTclStop(code: Int) {
        BoosterLogger.e("TCL Stop code=$code")
        // If a stop arrives before onTclStarted ran, it is treated as a failed start. In that case
        // onTclStart receives the code and an error is also raised.
        if (!isTclStarted) { // 启动失败
            onLog?.invoke("TCL启动 code=$code")
            onTclStart?.invoke(code)
            onError?.invoke(BoosterError(BoosterErrorType.TCLError, "tcl start errorCode:" + code))
        } else { // isTclStarted = true
            if (isTclStopping) { //停止流程
                onLog?.invoke("TCL stop code=$code")
                onTclStop?.invoke(code)
                // During a requested stop, only TERMINATE_EXIT is logged as a normal end. Every
                // other code is logged as abnormal, but no onError is raised.
                val errorCode = TCL.TerminateCode.from(code)
                when (errorCode) {
                    TCL.TerminateCode.TERMINATE_EXIT -> {
                        BoosterLogger.i("TCL正常结束")
                    }
                    else -> {
                        BoosterLogger.e("TCL停止异常 code=$code")
                    }
                }
            } else { // 运行过程异常
                // A stop that was not requested while the engine was running goes to both
                // onTclError and onError.
                onLog?.invoke("TCL 中断 code=$code")
                onTclError?.invoke(code)
                onError?.invoke(BoosterError(BoosterErrorType.TCLError, "tcl start errorCode:" + code))
            }
        }
    }

    companion object {
        const val TAG = "TclModule"
    }
}
