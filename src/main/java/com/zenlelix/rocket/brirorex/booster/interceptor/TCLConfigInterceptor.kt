/*
 * Builds the tunnel config from a request's auth response and settings, writes it as JSON to the
 * app's no-backup directory, and stores the file path on the request before passing control on.
 * intercept first passes on a request that already holds an error, rejects other request types,
 * and checks Wi-Fi in DoubleWifiChannel mode. It then calls getTclConfig to assemble the config.
 * Failures are handed to chainProceed as a BoosterCoreError instead of being thrown.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import android.os.Build
import android.util.Base64
import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.network.DeviceNetworkManager
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.io.File
import org.json.JSONObject

class TCLConfigInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.LoadTclConfig

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("TCLConfigInterceptor intercept start.")
        // A request that already holds an error from an earlier step is passed on without building
        // a config, and no new error is added here.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        val request = chain.request
        // Only BriroRexRequest carries the auth and config data read below. Any other type is
        // reported as AuthNodeFailed.
        if (request !is BriroRexRequest) {
            val exception = BoosterCoreError(
                BoosterErrorType.AuthNodeFailed,
                "TCLConfigInterceptor not BriroRexRequest"
            )
            chainProceed(chain, exception)
            return
        }
        if (request.boosterMode == BoosterMode.DoubleWifiChannel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Either the request's Wi-Fi flag or a known Wi-Fi network is enough to continue. The
            // error is raised only when both are missing, and the check runs only on API 21 or
            // higher.
            if (!request.isWifiAvailability && DeviceNetworkManager.wifiNetwork == null) {
                val exception = BoosterCoreError(
                    BoosterErrorType.WifiDisabled,
                    "TCLConfigInterceptor DoubleWifiChannel Wifi disabled!"
                )
                chainProceed(chain, exception)
                return
            }
        }
        val config = getTclConfig(request)
        // node keys and tokens are masked before the config is logged
        val loggedConfig = config.copy(nodes = config.nodes.map { node -> node.copy(key = "***", token = "***") })
        // The same masked JSON is logged twice: once indented by 4 spaces to the debug logger, and
        // once Base64-encoded into the request's own log.
        BoosterLogger.d("TCL Config:\n" + JSONObject(GsonUtils.toJson(loggedConfig)).toString(4))
        request.log("TCL Config:\n" + Base64.encodeToString(GsonUtils.toJson(loggedConfig).toByteArray(), Base64.DEFAULT))
        try {
            // When BriroRex.config is null, the parent is null and java.io.File resolves the bare
            // file name.
            val configFile = File(BriroRex.config?.noBackupFilesDir, "tap-booster.conf")
            // The unmasked config, with real keys and tokens, is what goes to disk. It is written
            // only when createOrExistsFile reports success.
            if (BoosterUtils.createOrExistsFile(configFile)) {
                configFile.writeText(GsonUtils.toJson(config))
            }
            // Existence is checked on its own, so a file left from an earlier run still counts
            // when the write was skipped.
            if (configFile.exists()) {
                request.tclConfigFile = configFile.absolutePath
                chainProceed(chain)
            } else {
                val exception = BoosterCoreError(
                    BoosterErrorType.TCLError,
                    "TCL config is not exists"
                )
                chainProceed(chain, exception)
            }
        } catch (e: Exception) {
            val exception = BoosterCoreError(
                BoosterErrorType.TCLError,
                "TCL config file exception",
                e
            )
            chainProceed(chain, exception)
        }
    }

    /**
     * Returns a config even when the auth response or DNS list is missing. In that case nodes is
     * empty and the fallback DNS addresses are used.
     */
    private fun getTclConfig(request: BriroRexRequest): ConfigBean {
        val nodes = mutableListOf<ConfigNodeBean>()
        request.authResponseBean?.booster_node?.forEach {
            var host = ""
            var port = 0
            try {
                val addr = it.addr.split(":")
                if (addr.size == 2) {
                    host = addr[0]
                    port = addr[1].toIntOrNull() ?: 0
                }
            } catch (e: Exception) {
                // malformed address: host and port keep their defaults
            }
            // Tags are tried in the order 2, 0, 1, and the first node that lists a mode claims
            // that tag. So if node A has modes [0,2] and node B has [0,1], A fills tags 2 and 0
            // and B only fills tag 1. This gives at most three entries.
            if (it.modes.contains(2)) {
                if (nodes.find { node -> node.tag == 2 } == null) {
                    nodes.add(
                        ConfigNodeBean(
                            2,
                            host,
                            port,
                            it.nonce.orEmpty(),
                            it.key.orEmpty(),
                            it.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none",
                            it.token.orEmpty()
                        )
                    )
                }
            }
            if (it.modes.contains(0)) {
                if (nodes.find { node -> node.tag == 0 } == null) {
                    nodes.add(
                        ConfigNodeBean(
                            0,
                            host,
                            port,
                            it.nonce.orEmpty(),
                            it.key.orEmpty(),
                            it.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none",
                            it.token.orEmpty()
                        )
                    )
                }
            }
            if (it.modes.contains(1)) {
                if (nodes.find { node -> node.tag == 1 } == null) {
                    nodes.add(
                        ConfigNodeBean(
                            1,
                            host,
                            port,
                            it.nonce.orEmpty(),
                            it.key.orEmpty(),
                            it.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none",
                            it.token.orEmpty()
                        )
                    )
                }
            }
        }
        val localDns = mutableListOf<String>()
        request.configBean?.dns_list?.forEach {
            localDns.add(it)
        }
        // The two fixed addresses are used only when dns_list is missing or empty. They are never
        // added to a non-empty list.
        if (localDns.isEmpty()) {
            localDns.add("114.114.114.114")
            localDns.add("8.8.8.8")
        }
        return ConfigBean(
            appid = request.gameId,
            uid = request.userId ?: 0L,
            tun = "tun0",
            log_level = request.logLevel,
            mode = when (request.boosterMode) {
                BoosterMode.DoubleChannel -> 2
                BoosterMode.SmartDoubleChannel, BoosterMode.DoubleWifiChannel, BoosterMode.BaseStationVIP -> 1
                BoosterMode.SingleChannel -> 0
            },
            client_ip = "172.19.0.1",
            gateway_ip = "172.19.0.2",
            local_dns = "172.19.0.10",
            remote_dns = localDns,
            wifi_dns = request.getWifiDns(),
            cellular_dns = request.getMobileDns(),
            acl_cfg = request.aclFiles,
            nodes = nodes,
            arq = ArqBean(
                open = 1
            ),
            lwip_direct = 1
        )
    }

    /**
     * Serialized through GsonUtils.toJson both for the written file and, with masked node secrets,
     * for logging. trans_listen, trans_server and force_direct are never set by getTclConfig, so
     * they always keep their defaults.
     */
    @Keep
    data class ConfigBean(
        val appid: Long,
        val uid: Long,
        val tun: String,
        val log_level: Int,
        // 0: SingleChannel; 1: SmartDoubleChannel, DoubleWifiChannel, BaseStationVIP; 2: DoubleChannel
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
        // default 0
        val force_direct: Int = 0,
        val nodes: List<ConfigNodeBean>,
        val arq: ArqBean = ArqBean(),
        val lwip_direct: Int = 1
    )

    /**
     * Holds one tunnel node per tag. key and token are the two fields replaced with "***" before
     * logging.
     */
    @Keep
    data class ConfigNodeBean(
        val tag: Int,
        val host: String,
        val port: Int,
        val nonce: String,
        val key: String,
        val crypto_method: String,
        val token: String
    )

    @Keep
    data class ArqBean(
        val open: Int = 0,
        val poolSize: Int = 50,
        val poolCap: Int = 16,
        val fastLimit: Int = 5,
        val tmoutD: Int = 15,
        val tmoutZ: Int = 80,
        val tmoutItv: Int = 10,
        val rttStatLen: Int = 10,
        val netWave: NetWaveBean = NetWaveBean()
    )

    /**
     * Nested inside ArqBean as netWave, and getTclConfig sets none of its values.
     */
    @Keep
    data class NetWaveBean(
        val interval: Int = 5000,
        val alarmLmt: Int = 100,
        val alarmCnt: Int = 3,
        val resendLmt: Int = 150,
        val maxVal: Int = 5,
        val minVal: Int = 40
    )
}
