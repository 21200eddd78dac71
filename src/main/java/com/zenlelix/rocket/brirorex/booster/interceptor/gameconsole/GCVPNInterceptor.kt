/*
 * Builds an Android VPN tunnel for a game-console boost request, stores it on the request as
 * vpnConn, hands control to the rest of the chain, and closes the tunnel once that call returns.
 * An earlier error, a request that is not a GCBoosterRequest, or an emulator device makes the
 * chain continue with an error and no tunnel. The tunnel gets a fixed interface address, a /32
 * address for each proxy host in nsProxyConfig, and a default IPv4 route. Only this app's own
 * traffic is let in.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import android.app.PendingIntent
import android.net.VpnService
import android.os.Build
import android.system.OsConstants
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.EmulatorUtil
import com.zenlelix.rocket.brirorex.utils.parseCIDR

class GCVPNInterceptor : BoosterInterceptor {
    override val boosterStep: BoosterStep = BoosterStep.VpnStart

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("GCVPNInterceptor intercept start.")
        // An error from an earlier step is passed on unchanged, and no tunnel is built.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        if (chain.request !is GCBoosterRequest) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.VPNError, "GCVPNInterceptor not GCBoosterRequest"))
            return
        }
        if (EmulatorUtil.isEmulator(chain.request.context)) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.VPNError, "GCVPNInterceptor emulator can not game console booster!"))
            return
        }
        val request = chain.request
        val builder: VpnService.Builder = request.context.Builder()
        // The tunnel's own interface address and prefix length come from this CIDR literal, here a
        // /23.
        val vpnGatewayv4 = parseCIDR("172.19.0.1/23")
        builder.addAddress(vpnGatewayv4.ip, vpnGatewayv4.prefix)
        (request as GCBoosterRequest).nsProxyConfig?.let { ns ->
            val ips = mutableListOf<String>()
            ns.tcps?.let { tcps ->
                tcps.forEach { iteam ->
                    if (iteam.contains(":") && iteam.split(":").size == 2) {
                        ips.add(iteam.split(":").get(0))
                    }
                }
            }
            ns.udps?.let { udps ->
                udps.forEach { iteam ->
                    if (iteam.contains(":") && iteam.split(":").size == 2) {
                        ips.add(iteam.split(":").get(0))
                    }
                }
            }
            // Only the first https entry is considered, and only if it has the host:port shape.
            ns.https?.firstOrNull()?.takeIf {
                it.contains(":") && it.split(":").size == 2
            }?.let {
                ips.add(it.split(":").get(0))
            }
            // distinct() adds a host used by both tcp and udp just once, and each host becomes a
            // single-address interface entry.
            ips.distinct().forEach {
                builder.addAddress(it,32)
            }
        }
        builder.addRoute("0.0.0.0", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.allowFamily(OsConstants.AF_INET)
        }
        // On releases before Lollipop this whole block, including establish, is skipped, and only
        // the close below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.log("GCVPNInterceptor 主机加速只代理自己")
            builder.addAllowedApplication(request.context.packageName)
            builder.setBlocking(false)
            builder.setMtu(1400)
            builder.setSession("Tap加速器")
            builder.addDnsServer("172.19.0.10")
            // The configure intent is set only when a global config exists. FLAG_UPDATE_CURRENT
            // replaces the extras of an existing PendingIntent with request code 0.
            BriroRex.config?.let {
                builder.setConfigureIntent(
                    PendingIntent.getActivity(
                        request.context,
                        0,
                        it.configIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setMetered(false)
            }
            // If establish throws, the step ends with a VPNError carrying the exception.
            try {
                request.vpnConn = builder.establish()
            } catch (e: Exception) {
                e.printStackTrace()
                chainProceed(
                    chain, BoosterCoreError(
                        BoosterErrorType.VPNError, exception = e
                    )
                )
                return
            }
            // establish returns null when the app is not prepared for VPN use, and this is
            // reported as VPNNeedRestart.
            if (request.vpnConn == null) {
                chainProceed(chain, BoosterCoreError(BoosterErrorType.VPNNeedRestart))
            } else {
                chainProceed(chain)
            }
        }
        // The tunnel is closed once the rest of the chain has returned.
        runCatching {
            request.vpnConn?.close()
        }
    }
}
