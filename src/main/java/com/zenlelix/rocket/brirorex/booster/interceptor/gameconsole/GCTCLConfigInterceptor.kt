/*
 * Builds the tunnel configuration for a game-console boost request, writes it as JSON to a file,
 * and stores that file's path on the request before passing control down the booster chain.
 * intercept forwards earlier errors unchanged and rejects requests that are not GCBoosterRequest.
 * It then calls getTclConfig, which merges auth nodes, DNS lists, booster mode, ACL files and
 * proxy switches into a ConfigBean. Logging uses a copy with nonce, key and token masked, while
 * the file receives the unmasked config.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import android.util.Base64
import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.log.BoosterLogger
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import java.io.File
import org.json.JSONObject

/**
 * Holds no state, so every input comes from the request carried by the chain.
 */
class GCTCLConfigInterceptor: BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.LoadTclConfig

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("GCTCLConfigInterceptor intercept start.")
        // A request already in error is passed on untouched, so the upstream failure reaches the
        // end of the chain instead of being replaced here.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        if (chain.request !is GCBoosterRequest) {
            val e = BoosterCoreError(BoosterErrorType.GetGameConfigFailed, "GCTCLConfigInterceptor not GCBoosterRequest")
            chainProceed(chain, e)
            return
        }

        val gcRequest = chain.request as GCBoosterRequest
        val tclConfig = getTclConfig(gcRequest)
        // Nodes are copied with secret fields replaced by "***", and tclConfig itself is
        // unchanged; the unmasked config is what gets written to disk below.
        val logConfig = tclConfig.copy(nodes = tclConfig.nodes.map { it.copy(nonce = "***", key = "***", token = "***") })
        BoosterLogger.d("TCL Config:\n" + JSONObject(GsonUtils.toJson(logConfig)).toString(4))
        // The DEFAULT flag inserts line breaks into the Base64 text, so the masked JSON lands in
        // the request log as one encoded block.
        chain.request.log("TCL Config:\n" + Base64.encodeToString(GsonUtils.toJson(logConfig).toByteArray(), Base64.DEFAULT))
        try {
            // If BriroRex.config is null, the parent is null and File resolves the name against
            // the process working directory.
            val configFile = File(BriroRex.config?.noBackupFilesDir, "tap-booster.conf")
            if (BoosterUtils.createOrExistsFile(configFile)) {
                configFile.writeText(GsonUtils.toJson(tclConfig))
            }
            // When createOrExistsFile returns false, the write is skipped, yet a file already
            // present at this path is still accepted here.
            if (configFile.exists()) {
                gcRequest.tclConfigFile = configFile.absolutePath
            } else {
                val e = BoosterCoreError(BoosterErrorType.TCLError, "TCL config is not exists")
                chainProceed(chain, e)
                return
            }
            chainProceed(chain)
        } catch (e: Exception) {
            val cError = BoosterCoreError(BoosterErrorType.TCLError, "TCL config file exception", e)
            chainProceed(chain, cError)
        }
    }

    /**
     * Missing sources are tolerated: no auth response gives an empty node list, and no DNS list
     * gives the two fallback entries.
     */
    private fun getTclConfig(request: GCBoosterRequest): ConfigBean {
        // Nodes
        val nodes = arrayListOf<ConfigNodeBean>()
        request.authResponseBean?.let {
            for (authNode in it.booster_node ?: emptyList()) {
                // An addr of "host:443" gives host "host" and port 443. An addr with no colon,
                // with several colons, or with a non-numeric port keeps "" and 0.
                var host = ""
                var port = 0
                try {
                    val addrs = authNode.addr.split(":")
                    if (addrs.size == 2) {
                        host = addrs[0]
                        port = addrs[1].toInt()
                    }
                } catch (e: Exception) {
                }
                // Each of tags 2, 0 and 1 is filled at most once, by the first auth node whose
                // modes list it; later nodes with that mode are skipped. An empty or null arch
                // becomes "none", and null nonce, key or token become "".
                if (authNode.modes.contains(2) && !nodes.any { configNode -> configNode.tag == 2 }) {
                    nodes.add(ConfigNodeBean(2, host, port, authNode.nonce ?: "", authNode.key ?: "", authNode.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none", authNode.token ?: ""))
                }
                if (authNode.modes.contains(0) && !nodes.any { configNode -> configNode.tag == 0 }) {
                    nodes.add(ConfigNodeBean(0, host, port, authNode.nonce ?: "", authNode.key ?: "", authNode.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none", authNode.token ?: ""))
                }
                if (authNode.modes.contains(1) && !nodes.any { configNode -> configNode.tag == 1 }) {
                    nodes.add(ConfigNodeBean(1, host, port, authNode.nonce ?: "", authNode.key ?: "", authNode.arch?.takeIf { arch -> arch.isNotEmpty() } ?: "none", authNode.token ?: ""))
                }
            }
        }
        // DNS
        val dnsList = arrayListOf<String>()
        request.configBean?.let {
            for (dns in it.dns_list ?: emptyList()) {
                dnsList.add(dns)
            }
        }
        // These entries are used only when dns_list is null or empty.
        if (dnsList.isEmpty()) {
            dnsList.add("114.114.114.114")
            dnsList.add("8.8.8.8")
        }
        // Config
        return ConfigBean(
            appid = request.id,
            uid = request.userId ?: 0,
            tun = "tun0",
            log_level = request.logLevel,
            mode = when (request.boosterMode) {
                // SingleChannel maps to 0 and DoubleChannel to 2; SmartDoubleChannel,
                // DoubleWifiChannel and BaseStationVIP all map to 1.
                BoosterMode.SingleChannel -> 0
                BoosterMode.SmartDoubleChannel -> 1
                BoosterMode.DoubleChannel -> 2
                BoosterMode.DoubleWifiChannel,
                BoosterMode.BaseStationVIP -> 1
            },
            client_ip = "172.19.0.1",
            gateway_ip = "172.19.0.2",
            local_dns = "172.19.0.10",
            remote_dns = dnsList,
            wifi_dns = request.getWifiDns(),
            cellular_dns = request.getMobileDns(),
            trans_listen = "",
            trans_server = "",
            acl_cfg = request.aclFiles,
            force_direct = 0,
            nodes = nodes,
            arq = ArqBean(
                1,
                50,
                16,
                5,
                15,
                80,
                10,
                10
            ),
            lwip_direct = 1,
            switch_tcp_proxy = request.nsProxyConfig?.tcps,
            switch_udp_proxy = request.nsProxyConfig?.udps,
            http_proxy = request.nsProxyConfig?.https
        )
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
        val lwip_direct: Int = 1,
        val switch_tcp_proxy: List<String>?,
        val switch_udp_proxy: List<String>?,
        val http_proxy: List<String>?
    )

    /**
     * crypto_method comes from the auth node's arch, and tag is the mode number that claimed this
     * node.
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

    /**
     * getTclConfig never sets netWave, so these defaults are what get written.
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

    /**
     * The eight positional arguments in getTclConfig fill the fields in declaration order, from
     * open through rttStatLen.
     */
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
}
