/*
 * Wraps the native booster library. Constructing an instance loads the library, the external
 * functions call into it, and the plain methods forward events to the lambdas given to the
 * constructor. Those callbacks report start and stop, protect a socket descriptor on the default,
 * Wi‑Fi or cellular network and return the lambda's result, and report echo round-trip statistics.
 * Log text goes to BoosterLogManager under this instance's requestId. TerminateReason turns
 * numeric stop codes into readable reasons.
 */
package com.zenlelix.rocket

import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.log.BoosterLogManager

@Keep
class TCL(
    private val requestId: Long,
    private val onStarted: () -> Unit,
    private val onStoped: (Int, String, String) -> Unit,
    private val onProtectSocketAtDefault: (Int) -> Int,
    private val onProtectSocketAtWifi: (Int) -> Int,
    private val onProtectSocketAtCellular: (Int) -> Int,
    private val onReportNativeEchoRTT: (String, Int, Int, Float, Int, Int, Float) -> Unit
) {

    /**
     * These are plain Int codes, and mode numbering does not follow channel count: smart double
     * channel is 7, single channel is 8, double channel is 9.
     */
    companion object {

        //单通道
        const val BOOSTER_MODE_SINGLECHANNEL: Int = 8


        //双通道
        const val BOOSTER_MODE_DOUBLECHANNEL: Int = 9

        const val BOOSTER_MODE_SMARTDOUBLECHANNEL: Int = 7

        // 网络状态: WIFI可用
        const val NETWORK_STATE_WIFI_AVAILABLE: Int = 1

        // 网络状态: WIFI不可用
        const val NETWORK_STATE_WIFI_UNAVAILABLE: Int = 2

        // 网络状态: CELLULAR可用
        const val NETWORK_STATE_CELLULAR_AVAILABLE: Int = 3

        // 网络状态: CELLULAR不可用
        const val NETWORK_STATE_CELLULAR_UNAVAILABLE: Int = 4


    }

    /**
     * This runs on every construction. System.loadLibrary loads a library once per class loader,
     * and later calls return without reloading.
     */
    init {
        System.loadLibrary("booster_sdk_shared")
    }

    external fun getDomainList(): String

    external fun getIPList(): String

    external fun getLogLevel(): Int

    external fun gitVersion(): String

    external fun libVersion(): String

    external fun mobileOn(): Int

    // 通知平台事件
    external fun notifyPlatformEvent(event: Int, message: String = "")

    external fun rttInfo(x: ByteArray, y: Int): Int

    external fun setLogLevel(level: Int)

    external fun setTransMode(mode: Int)

    @Throws(Exception::class)
    external fun start(fd: Int, ipList: String, trans_mode: Int, bloodFlag: Int): Int

    external fun terminate(): Int

    external fun threadRun(): Int

    external fun wifiOn(): Int


    /**
     * This method and the five after it only forward to the matching constructor lambda. Each
     * lambda runs on whatever thread calls the method.
     */
    fun onStarted() {
        onStarted.invoke()
    }

    /**
     * code, message and extra pass through unchanged; code can be mapped to a reason with
     * TerminateReason.fromCode.
     */
    fun onStopped(code: Int, message: String, extra: String) {
        onStoped.invoke(code, message, extra)
    }

    /**
     * The lambda's Int is returned as is, so the lambda supplied at construction decides what it
     * means.
     */
    fun protectSocketAtDefault(fd: Int): Int {
        return onProtectSocketAtDefault.invoke(fd)
    }

    fun protectSocketAtWifi(fd: Int): Int {
        return onProtectSocketAtWifi.invoke(fd)
    }

    fun protectSocketAtCellular(fd: Int): Int {
        return onProtectSocketAtCellular.invoke(fd)
    }

    fun reportNativeEchoRTT(node_info: String, sent: Int, received: Int, avgRtt: Float, minRtt: Int, maxRtt: Int, jitter: Float) {
        onReportNativeEchoRTT.invoke(node_info, sent, received, avgRtt, minRtt, maxRtt, jitter)
    }

    /**
     * Every message is logged under this instance's requestId, with the last two BoosterLogManager
     * arguments fixed to null and false.
     */
    fun writeLog(msg: String) {
        BoosterLogManager.log(requestId, msg, null, false)
    }

    /**
     * Codes 0 through 25, 101, 102 and 150 through 152 each have one entry, and 255 is the
     * catch-all.
     */
    enum class TerminateReason(
        val code: Int,
        val message: String
    ) {

        TERMINATE_EXIT(
            code = 0,
            message = "正常结束"
        ),
        TERMINATE_SYSTEM(
            code = 1,
            message = "系统错误"
        ),
        TERMINATE_INVALID_CIPHER(
            code = 2,
            message = "加密配置错误"
        ),
        TERMINATE_BAD_TUN(
            code = 3,
            message = "tun打开失败"
        ),
        TERMINATE_TUN_READ(
            code = 4,
            message = "tun读取失败"
        ),
        TERMINATE_REQ_PORT_PROTECT(
            code = 5,
            message = "请求端口失败(保护)"
        ),
        TERMINATE_REQ_PORT_CONNECT(
            code = 6,
            message = "请求端口失败(连接)"
        ),
        TERMINATE_REQ_PORT_SEND(
            code = 7,
            message = "请求端口失败(发送)"
        ),
        TERMINATE_REQ_PORT_RECV(
            code = 8,
            message = "请求端口失败(接收)"
        ),
        TERMINATE_REQ_PORT_ERROR(
            code = 9,
            message = "请求端口失败(错误)"
        ),
        TERMINATE_REQ_PORT_PORT(
            code = 10,
            message = "请求端口失败(端口)"
        ),
        TERMINATE_BAD_PSOCK_CREATE(
            code = 11,
            message = "错误代理连接(创建)"
        ),
        TERMINATE_BAD_PSOCK_BIND_WIFI(
            code = 12,
            message = "错误代理连接(绑定wifi)"
        ),
        TERMINATE_BAD_PSOCK_BIND_MOBILE(
            code = 13,
            message = "错误代理连接(绑定mobile)"
        ),
        TERMINATE_BAD_PSOCK_CONNECT(
            code = 14,
            message = "错误代理连接(连接)"
        ),
        TERMINATE_BAD_PSOCK_RECV(
            code = 15,
            message = "错误代理连接(接收)"
        ),
        TERMINATE_PSOCK_CLOSE(
            code = 16,
            message = "代理连接关闭"
        ),
        TERMINATE_DSOCK_BIND(
            code = 17,
            message = "直连连接(绑定)"
        ),
        TERMINATE_DSOCK_GETNAME(
            code = 18,
            message = "直连连接(getname)"
        ),
        TERMINATE_TSOCK_CREATE(
            code = 19,
            message = "转发连接(创建)"
        ),
        TERMINATE_TSOCK_SEND(
            code = 20,
            message = "转发连接(发送)"
        ),
        TERMINATE_TSOCK_RECV(
            code = 21,
            message = "转发连接(接收)"
        ),
        TERMINATE_TSOCK_LISEN(
            code = 22,
            message = "转发连接(监听)"
        ),
        TERMINATE_TSOCK_BIND(
            code = 23,
            message = "转发连接(绑定)"
        ),
        TERMINATE_TSOCK_CONNECT(
            code = 24,
            message = "转发连接(连接)"
        ),
        TERMINATE_INACTIVE_PROXY(
            code = 25,
            message = "不活跃代理连接"
        ),
        TERMINATE_KICK_OFFLINE(
            code = 101,
            message = "踢用户下线"
        ),
        TERMINATE_BOOSTSERVER_NOTFOUND(
            code = 102,
            message = "找不到对应的加速服务器"
        ),
        TERMINATE_SWITCH_PROXY_ERROR(
            code = 150,
            message = "Switch代理失败"
        ),
        TERMINATE_SWITCH_FAKE_ADDRESS_ERROR(
            code = 151,
            message = "Switch映射地址数量过多"
        ),
        TERMINATE_SWITCH_BIND_ERROR(
            code = 152,
            message = "Switch绑定地址失败"
        ),
        TERMINATE_UNKNOWN(
            code = 255,
            message = "未知错误"
        );

        companion object {

            /**
             * Scans the entries in declaration order. A null or unmatched code yields
             * TERMINATE_UNKNOWN: fromCode(101) gives TERMINATE_KICK_OFFLINE, while fromCode(26) or
             * fromCode(null) gives TERMINATE_UNKNOWN. values() builds a new array on each call.
             */
            fun fromCode(code: Int?) = values().firstOrNull { it.code == code } ?: TERMINATE_UNKNOWN

        }
    }

}
