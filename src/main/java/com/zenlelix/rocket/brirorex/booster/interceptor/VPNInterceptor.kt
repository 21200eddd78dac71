/*
 * Builds and opens the Android VPN interface for one booster request as the VpnStart step of an
 * interceptor chain. intercept checks the request, then setupVPNConnection sets the interface
 * address, routes, DNS and MTU. It chooses per-app rules from the request's proxy mode, using the
 * configured package list and the installed packages on the device. It stores the resulting
 * connection on the request and reports the outcome through chainProceed. The interface is closed
 * once that call returns.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import android.app.PendingIntent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import com.zenlelix.rocket.brirorex.R
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.EmulatorUtil
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import com.zenlelix.rocket.brirorex.utils.parseCIDR

class VPNInterceptor : BoosterInterceptor {

    /**
     * Identifies this interceptor's stage, so a failure reported here can be attributed to VPN
     * start.
     */
    override val boosterStep: BoosterStep = BoosterStep.VpnStart

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("VPNInterceptor intercept start.")
        // A request that already carries an error is passed on untouched, so no VPN is opened
        // after an earlier failure.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        // setupVPNConnection and parseVPNError cast to BriroRexRequest without checking, so this
        // guard must stay ahead of them.
        if (chain.request !is BriroRexRequest) {
            chainProceed(
                chain,
                BoosterCoreError(
                    BoosterErrorType.VPNError,
                    "VPNInterceptor not BriroRexRequest"
                )
            )
            return
        }
        setupVPNConnection(chain)

        //关闭 vpnConn，忽略关闭时的异常
        kotlin.runCatching { chain.request.vpnConn?.close() }
    }

    private suspend fun setupVPNConnection(chain: BoosterChain) {
        val request = (chain.request as BriroRexRequest)
        val builder = request.context.Builder()
        val net = parseCIDR("172.19.0.1/24")
        //配置地址
        builder.addAddress(net.ip, net.prefix)

        //非模拟器时才添加路由
        if (!EmulatorUtil.isEmulator(request.context)) {
            // On an emulator no route is added at all. On a device, each string from the
            // bypass_route resource and the two hosts below is parsed as CIDR and given to
            // addRoute, which sends traffic for that range into the interface.
            val bypassRoute = mutableListOf<String>()

            //不走VPN的代理列表
            val byPassList = request.context.resources.getStringArray(R.array.bypass_route)
            bypassRoute.addAll(byPassList.toList())

            bypassRoute.add("172.19.0.2/32")
            bypassRoute.add("172.19.0.10/32")

            bypassRoute.map { parseCIDR(it) }.forEach {
                builder.addRoute(it.ip, it.prefix)
            }
        }

        val config = request.configBean

        var vpnProxyPkgs = mutableListOf<String>()
        // A missing configBean yields an empty list, so Whitelist then allows no package and the
        // blacklist path disallows every user app.
        vpnProxyPkgs.addAll(config?.package_list ?: emptyList())

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            chainProceed(
                chain,
                BoosterCoreError(
                    BoosterErrorType.VPNError,
                    "VPNInterceptor requires API 21"
                )
            )
            return
        }

        request.log("vpn proxy pkgs:${GsonUtils.toJson(vpnProxyPkgs)}")
        // Each branch calls only allowed-app or only disallowed-app methods, because
        // VpnService.Builder rejects a mix of the two.
        when (request.proxyMode) {
            // No per-app rule is added, so traffic from every app uses the VPN.
            ProxyMode.All -> {
                request.log("vpn proxy mode: All")
            }
            ProxyMode.Whitelist -> {
                //只需要添加真正要代理的应用，这里用包名来代替进行代理
                request.log("vpn proxy mode: Whitelist")
                vpnProxyPkgs.forEach {
                    builder.addAllowedPackage(request, it)
                }
            }
            ProxyMode.SuperWhitelist -> {
                // 如果是要代理的list只有一个数据，走老逻辑
                val superWKList = mutableListOf<String>()
                superWKList.addAll(vpnProxyPkgs)

                // With exactly one configured package, for example a single game, only that app is
                // allowed.
                if (superWKList.size == 1) {
                    request.log("vpn proxy mode: Whitelist")
                    superWKList.forEach {
                        builder.addAllowedPackage(request, it)
                    }
                } else {
                    //走超级白名单
                    superWKList.addAll(vpnProxyPkgs)
                    // The allowed set becomes the configured packages plus every system or
                    // updated-system package, minus the listed store apps and com.android.browser.
                    superWKList.addAll(getDeviceSystemPackages())
                    //排除商店应用
                    exludeStorePkgs(superWKList)
                    //排除Mobile浏览器
                    superWKList.remove("com.android.browser")

                    request.log("vpn proxy mode: SuperWhitelist")
                    // distinct keeps one copy of a package that appears more than once, for
                    // example one that is both configured and a system app.
                    superWKList.distinct().forEach {
                        builder.addAllowedPackage(request, it)
                    }
                }
            }
            else -> {
                //只需要排除不代理的应用，这里用包名来不代理
                request.log("vpn proxy mode: BlackList")

                //如果是要代理的list只有一个数据，走老逻辑
                if (vpnProxyPkgs.size == 1) {
                    vpnProxyPkgs.forEach {
                        builder.addAllowedPackage(request, it)
                    }
                } else {
                    // Every user-installed app not in the configured list is disallowed, so with
                    // user apps A, B and C and list [B, C], only A is excluded.
                    getDeviceUserPackages().let {
                        if (it.isNotEmpty()) {
                            it.forEach { userPkg ->
                                if (!vpnProxyPkgs.contains(userPkg)) {
                                    builder.addDisallowedApplication(userPkg)
                                }
                            }
                        } else {
                            // An empty result, as when BriroRex.config is absent or the package
                            // query failed, falls back to allowing the configured packages.
                            vpnProxyPkgs.forEach { proxyPkg ->
                                builder.addAllowedPackage(request, proxyPkg)
                            }
                        }
                    }
                }
            }
        }

        // Non-blocking mode makes reads on the tunnel descriptor return at once instead of waiting
        // for a packet.
        builder.setBlocking(false)
        builder.setMtu(1400)

        builder.setSession("Tap加速器")

        //配置本地dns
        builder.addDnsServer("172.19.0.10")

        // The configure intent is set only when BriroRex.config exists.
        BriroRex.config?.let {
            // FLAG_IMMUTABLE is needed on recent Android versions; FLAG_UPDATE_CURRENT refreshes
            // extras of an existing intent with request code 0.
            builder.setConfigureIntent(
                PendingIntent.getActivity(request.context, 0, it.configIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }

        // setMetered exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }

        try {
            // establish returns null when the app is not prepared as a VPN or its permission was
            // revoked; it may also throw, which is reported as VPNError.
            request.vpnConn = builder.establish()
        } catch (error: Exception) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.VPNError, exception = error))
            return
        }
        parseVPNError(chain)
    }

    /** A listed package that is not installed is skipped; the builder throws for it. */
    private fun VpnService.Builder.addAllowedPackage(request: BriroRexRequest, pkg: String) {
        // The NameNotFoundException is logged and swallowed, so one missing package does not abort
        // the whole setup.
        try {
            addAllowedApplication(pkg)
        } catch (error: PackageManager.NameNotFoundException) {
            request.log("vpn proxy pkg not installed:$pkg")
        }
    }

    /**
     * A null vpnConn after establish is reported as VPNNeedRestart rather than a generic VPN
     * error; otherwise the chain continues without error.
     */
    private suspend fun parseVPNError(chain: BoosterChain) {
        val request = (chain.request as BriroRexRequest)
        if (request.vpnConn == null) {
            chainProceed(chain, BoosterCoreError(BoosterErrorType.VPNNeedRestart))
            return
        }
        chainProceed(chain)
    }

    /**
     * A package counts as system when its flags include FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP; a
     * package with no applicationInfo is treated as flags 0 and is left out.
     */
    private fun getDeviceSystemPackages(): MutableList<String>  {
        val deviceUserPackages = mutableListOf<String>()
        var packages: List<PackageInfo>? = null
        try {
            // Returns an empty list when the config, application or package manager is null, or
            // when the query throws.
            packages = BriroRex.config?.application?.packageManager?.getInstalledPackages(0)
        } catch (error: Exception) {
            error.printStackTrace()
        }
        packages?.forEach {
            if ((it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM > 0 ||
                (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP > 0
            ) {
                deviceUserPackages.add(it.packageName)
            }
        }
        return deviceUserPackages
    }

    /**
     * This is the complement of getDeviceSystemPackages: a package is kept only if neither system
     * flag is set, which includes packages lacking applicationInfo.
     */
    private fun getDeviceUserPackages(): MutableList<String>  {
        val deviceUserPackages = mutableListOf<String>()
        var packages: List<PackageInfo>? = null
        try {
            packages = BriroRex.config?.application?.packageManager?.getInstalledPackages(0)
        } catch (error: Exception) {
            error.printStackTrace()
        }
        packages?.forEach {
            if ((it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM <= 0 &&
                (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP <= 0
            ) {
                deviceUserPackages.add(it.packageName)
            }
        }
        return deviceUserPackages
    }

    //排除应用商店相关
    private fun exludeStorePkgs(superWKList: MutableList<String>) {
        // 小米应用商店
        superWKList.remove("com.xiaomi.market")
        // 华为应用商店
        superWKList.remove("com.huawei.appmarket")
        // Flyme应用商店
        superWKList.remove("com.meizu.mstore")
        // 欧珀软件商店
        superWKList.remove("com.oppo.market")
        //Vivo应用商店
        superWKList.remove("com.bbk.appstore")

        //oppo应用商店
        superWKList.remove("com.heytap.market")

        // 三星应用商店
        superWKList.remove("com.sec.android.app.samsungapps")

        // 联想应用商店
        superWKList.remove("com.lenovo.leos.appstore")
        // 中兴应用商店
        superWKList.remove("zte.com.market")
        // 酷派应用商店
        superWKList.remove("com.yulong.android.coolmart")
        // 金立应用商店
        superWKList.remove("com.gionee.aora.market")
    }
}
