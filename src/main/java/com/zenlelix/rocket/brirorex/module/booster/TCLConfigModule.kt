/*
 * Builds a tunnel configuration, saves it as JSON in a file and passes that file's path to a
 * callback. A caller registers callbacks with onError, onLog and onSuccess, then calls
 * createTCLConfig. That method writes ping hosts and bypass domains into a common ACL file, has
 * getTclConfig assemble a ConfigBean from the constructor settings and up to three node
 * credentials, logs a masked copy, and writes the real one. Failures while writing the file or
 * running onSuccess reach onError, while failures before the try block are thrown to the caller.
 */
package com.zenlelix.rocket.brirorex.module.booster

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.acl.AclManager
import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean
import com.zenlelix.rocket.brirorex.utils.BoosterLogger
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.GsonUtils

import java.io.File

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

import org.json.JSONObject

/**
 * isDoubleChannel becomes mode 1 (else 0), and resend is copied into arq.open of every config
 * built.
 */
internal class TCLConfigModule(
    private val gameId: Long,
    private val isDoubleChannel: Boolean,
    private val logLevel: Int,
    private val resend: Int = RESEND_OPEN
): Module() {

    /**
     * This has no default, so it must be set before createTCLConfig reaches its try block. If it
     * is unset, the read throws inside that block and is reported through onError as a TCLError.
     */
    private lateinit var onSuccess: (String) -> Unit
    private var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((String) -> Unit)? = null

    /**
     * RESEND_OPEN and RESEND_CLOSE are the two values meant for ArqBean.open, and the address
     * constants are written into every ConfigBean unchanged.
     */
    companion object {
        const val IP_DNS_LOCAL = "172.19.0.10"
        const val CONFIG_FILE_NAME = "tap-booster.conf"
        const val RESEND_OPEN = 1
        const val RESEND_CLOSE = 0
        private const val TUN_NAME = "tun0"
        private const val IP_CLIENT = "172.19.0.1"
        private const val IP_GATEWAY = "172.19.0.2"
        private const val CIPHER_NONE = "none"
        private const val TAG_BLACKHOUSE = "blackhouse"
        private const val TAG_HIGHSPEED = "highspeed"
        private const val TAG_DOWNLOAD = "download"
    }

    @Keep
    data class ConfigBean(
        val appid: Long,
        val uid: Long,
        val tun: String,
        val log_level: Int,
        val mode: Int,
        val client_ip: String,
        val gateway_ip: String,
        val local_dns: String,
        val remote_dns: List<String>?,
        val wifi_dns: List<String>?,
        val cellular_dns: List<String>?,
        val trans_listen: String = "",
        val trans_server: String? = "",
        val acl_cfg: List<String>?,
        val force_direct: Int = 0,
        val nodes: List<ConfigNodeBean>,
        val arq: ArqBean = ArqBean(),
        val lwip_direct: Int = 1
    )

    @Keep
    data class ConfigNodeBean(
        val tag: String,
        val host: String,
        val port: Int,
        val nonce: String,
        val key: String,
        val crypto_method: String
    )

    /**
     * Only open is overridden, by getTclConfig. Every other ARQ and NetWave value stays at the
     * defaults listed here.
     */
    @Keep
    data class ArqBean(
        val open: Int = RESEND_CLOSE,
        val poolSize: Int = 50,
        val poolCap: Int = 16,
        val fastLimit: Int = 5,
        val tmoutD: Int = 15,
        val tmoutZ: Int = 80,
        val tmoutItv: Int = 10,
        val rttStatLen: Int = 10,
        val netWave: NetWaveBean = NetWaveBean()
    )

    @Keep
    data class NetWaveBean(
        val interval: Int = 5000,
        val alarmLmt: Int = 100,
        val alarmCnt: Int = 3,
        val resendLmt: Int = 150,
        val maxVal: Int = 5,
        val minVal: Int = 40
    )

    fun onError(error: (BoosterError) -> Unit) {
        onError = error
    }

    fun onLog(log: (String) -> Unit) {
        onLog = log
    }

    fun onSuccess(successCallBack: (String) -> Unit) {
        onSuccess = successCallBack
    }

    suspend fun createTCLConfig(
        uid: Long,
        nodes: List<BoosterNodeV2Bean>?,
        remoteDns: List<String>?,
        wifiDns: List<String>?,
        cellularDns: List<String>?,
        aclCfg: List<String>,
        blackhouse: NodeAuthV2Bean?,
        highspeed: NodeAuthV2Bean?,
        download: NodeAuthV2Bean?
    ) {
        // A null nodes list, or a node with no ping or no host, adds nothing to pingList.
        val bypassList = ArrayList<String>()
        val pingList = ArrayList<String>()
        nodes?.forEach { node ->
            node.ping?.host?.let { host ->
                pingList.add(host)
            }
        }
        BriroRex.config?.bypassDomainList?.let { bypassList.addAll(it) }
        // The returned path is appended after the caller's aclCfg entries, so the common ACL is
        // always the last entry of acl_cfg.
        val commAclPath = AclManager.getCommonAcl(bypassList, pingList)
        val aclList = ArrayList<String>()
        aclList.addAll(aclCfg)
        aclList.add(commAclPath)

        // A null BriroRex.config still logs here, because null is not None. This read happens
        // outside the try, so a failure propagates to the caller and not through onError.
        if (BriroRex.config?.logLevel != BoosterLogLevel.None) {
            BoosterLogger.i("CommAcl:\n${File(commAclPath).readText()}")
        }
        val configBean = getTclConfig(
            uid, remoteDns, wifiDns, cellularDns, aclList, blackhouse, highspeed, download
        )

        // copy builds new beans, so only the logged JSON has nonce and key replaced by "***". The
        // bean written to the file keeps the real values.
        val logConfig = configBean.copy(nodes = configBean.nodes.map { it.copy(nonce = "***", key = "***") })
        // toString(4) pretty-prints the JSON with an indent of four spaces per level.
        onLog?.invoke("TCL Config:\n${JSONObject(GsonUtils.toJson(logConfig)).toString(4)}")

        try {
            val configFile =
                File(BriroRex.config?.noBackupFilesDir, CONFIG_FILE_NAME)
            // When this returns false the write is skipped, but the path is still passed to
            // onSuccess below.
            if (BoosterUtils.createOrExistsFile(configFile)) {
                configFile.writeText(GsonUtils.toJson(configBean))
            }
            // Skip the callback once the coroutine has been cancelled
            if (!coroutineContext.isActive) return
            onSuccess(configFile.absolutePath)
        } catch (e: Exception) {
            // Any exception from creating or writing the file, or from onSuccess itself, is
            // wrapped as a TCLError. If no onError was registered, it is dropped.
            onError?.invoke(
                BoosterError(
                    BoosterErrorType.TCLError,
                    "TCL config file exception",
                    e
                )
            )
        }
    }

    /**
     * Turns each non-null auth bean into a node, always in the order blackhouse, highspeed,
     * download. Missing server info gives host "", port 0 and empty nonce and key. A null or empty
     * encryption method becomes "none", so method "" yields "none" and "aes" stays "aes". With
     * only highspeed given, nodes holds one entry tagged highspeed.
     */
    private suspend fun getTclConfig(
        uid: Long,
        remoteDns: List<String>?,
        wifiDns: List<String>?,
        cellularDns: List<String>?,
        aclCfg: List<String>,
        blackhouse: NodeAuthV2Bean?,
        highspeed: NodeAuthV2Bean?,
        download: NodeAuthV2Bean?
    ): ConfigBean {
        val nodes = ArrayList<ConfigNodeBean>()
        blackhouse?.let { node ->
            nodes.add(
                ConfigNodeBean(
                    TAG_BLACKHOUSE,
                    node.boosterServerInfo?.addr ?: "",
                    node.boosterServerInfo?.port ?: 0,
                    node.boosterServerInfo?.encryption?.nonce ?: "",
                    node.boosterServerInfo?.encryption?.key ?: "",
                    node.boosterServerInfo?.encryption?.method?.let { if (it.isEmpty()) CIPHER_NONE else it } ?: CIPHER_NONE
                )
            )
        }
        highspeed?.let { node ->
            nodes.add(
                ConfigNodeBean(
                    TAG_HIGHSPEED,
                    node.boosterServerInfo?.addr ?: "",
                    node.boosterServerInfo?.port ?: 0,
                    node.boosterServerInfo?.encryption?.nonce ?: "",
                    node.boosterServerInfo?.encryption?.key ?: "",
                    node.boosterServerInfo?.encryption?.method?.let { if (it.isEmpty()) CIPHER_NONE else it } ?: CIPHER_NONE
                )
            )
        }
        download?.let { node ->
            nodes.add(
                ConfigNodeBean(
                    TAG_DOWNLOAD,
                    node.boosterServerInfo?.addr ?: "",
                    node.boosterServerInfo?.port ?: 0,
                    node.boosterServerInfo?.encryption?.nonce ?: "",
                    node.boosterServerInfo?.encryption?.key ?: "",
                    node.boosterServerInfo?.encryption?.method?.let { if (it.isEmpty()) CIPHER_NONE else it } ?: CIPHER_NONE
                )
            )
        }
        // With the default resend of RESEND_OPEN, arq.open is 1 while poolSize stays 50 and
        // netWave.interval stays 5000.
        return ConfigBean(
            appid = gameId,
            uid = uid,
            tun = TUN_NAME,
            log_level = logLevel,
            mode = if (isDoubleChannel) 1 else 0,
            client_ip = IP_CLIENT,
            gateway_ip = IP_GATEWAY,
            local_dns = IP_DNS_LOCAL,
            remote_dns = remoteDns,
            wifi_dns = wifiDns,
            cellular_dns = cellularDns,
            acl_cfg = aclCfg,
            nodes = nodes,
            arq = ArqBean(
                open = resend
            )
        )
    }

}
