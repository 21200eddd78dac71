/*
 * Builds the VPN tunnel for a TapBox boost, stores it on the request as vpnConn, passes control
 * down the chain, and closes the tunnel when the chain returns. Unlike the console path, it
 * accepts any request type and does not reject emulators. On a real device, routes come from the
 * bypass_route string array plus two host routes inside the tunnel subnet. On an emulator, no
 * route is added. Allowed apps are the packages from the global config plus this app.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.tapbox

import android.app.PendingIntent
import android.os.Build
import com.zenlelix.rocket.brirorex.R
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.EmulatorUtil
import com.zenlelix.rocket.brirorex.utils.parseCIDR

class TapBoxVPNInterceptor : BoosterInterceptor {
    override val boosterStep: BoosterStep = BoosterStep.VpnStart

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("TapBoxVPNInterceptor intercept start.")
        // An earlier error is forwarded as is, and no tunnel is built.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        val request = chain.request
        val builder = request.context.Builder()
        // This path uses a /24 interface prefix, unlike the /23 of the console path.
        val vpnGatewayv4 = parseCIDR("172.19.0.1/24")
        builder.addAddress(vpnGatewayv4.ip, vpnGatewayv4.prefix)
        if (!EmulatorUtil.isEmulator(chain.request.context)) {
            val vpnRoutes = mutableListOf<String>().apply {
                // Every entry in the bypass_route resource must be in ip/prefix form for
                // parseCIDR.
                val busArray = request.context.resources.getStringArray(R.array.bypass_route)
                addAll(busArray.toList())
                add("172.19.0.2/32")
                add("172.19.0.10/32")
            }.map {
                parseCIDR(it)
            }
            vpnRoutes.forEach {
                builder.addRoute(it.ip, it.prefix)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null or empty package list skips this loop. Android throws NameNotFoundException
            // for a listed package that is not installed.
            if (!BriroRex.config?.getTapBoxPackages().isNullOrEmpty()) {
                BriroRex.config?.getTapBoxPackages()?.forEach {
                    request.log("TapBoxVPNInterceptor proxy:${it}")
                    builder.addAllowedApplication(it)
                }
            }
            request.log("TapBoxVPNInterceptor proxy:${request.context.packageName}")
            // This app is always allowed, whatever the config lists.
            builder.addAllowedApplication(request.context.packageName)
            builder.setBlocking(false)
            builder.setMtu(1400)
            builder.setSession("Tap加速器")
            builder.addDnsServer("172.19.0.10")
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
            // An exception from establish ends the step with a VPNError and returns before the
            // close.
            try {
                request.vpnConn = builder.establish()
            } catch (e: Exception) {
                chainProceed(
                    chain, BoosterCoreError(
                        BoosterErrorType.VPNError, exception = e
                    )
                )
                return
            }
            // A null result means the app lacks VPN preparation, and it is reported as
            // VPNNeedRestart.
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
