/*
 * Builds an Android VPN interface from a Configure description on the IO dispatcher and passes the
 * resulting file descriptor to a registered callback. Callers register the onCreateVpnSuccess,
 * onError and onLog callbacks before calling createVpn, because they are read while it runs and
 * any unset callback is skipped. The proxy mode given at construction decides whether the builder
 * is limited to listed apps, excludes other user apps, or covers all traffic. The descriptor is
 * kept in vpnConn so that onStop can close it.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.app.PendingIntent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor

import androidx.annotation.RequiresApi

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.config.ProxyMode
import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import com.zenlelix.rocket.brirorex.utils.parseCIDR

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import org.json.JSONObject

class VpnModule(service: VpnService, private val proxyMode: ProxyMode) : Module() {

    /**
     * Supplies every value that createVpn feeds into the builder; gateway and each route entry
     * must be CIDR strings that parseCIDR accepts, and the whole object is serialized through
     * GsonUtils for the log.
     */
    interface Configure {
        val builder: VpnService.Builder
        val dnsServer: List<String>
        val mtu: Int
        val gateway: String
        val route: List<String>
        val allowApplications: Collection<String>
        val searchDomain: String
        val session: String
    }

    /**
     * Set by createVpn when establish succeeds and closed in onStop; it stays null until then, or
     * if establish returned null.
     */
    private var vpnConn: ParcelFileDescriptor? = null

    private var onCreateVpnSuccess: ((ParcelFileDescriptor) -> Unit)? = null
    private var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((String) -> Unit)? = null

    private val service: VpnService

    init {
        this.service = service
    }

    /**
     * Returns the names of installed packages whose flags mark neither a system app nor an updated
     * system app; an exception or a missing config yields an empty list.
     */
    private fun getDeviceUserPackages(): List<String> {
        val packages = try {
            BriroRex.config?.application?.packageManager?.getInstalledPackages(0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val res = mutableListOf<String>()
        if (packages != null) {
            for (packageInfo in packages) {
                val flags = packageInfo.applicationInfo.flags
                // Filter system app
                if (flags and ApplicationInfo.FLAG_SYSTEM > 0 ||
                    flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP > 0
                ) {
                    continue
                }
                res.add(packageInfo.packageName)
            }
        }
        return res
    }


    /**
     * Applies the address, routes, app filter, MTU, session, DNS servers and configure intent in
     * that order, then establishes the interface and reports through exactly one callback unless
     * the coroutine was cancelled.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    suspend fun createVpn(configure: Configure): Unit = withContext(Dispatchers.IO) {

        onLog?.invoke("vpn config:\n" + JSONObject(GsonUtils.toJson(configure)).toString(4))

        val builder = configure.builder
        // Add address
        val ipNet = configure.gateway.parseCIDR()
        builder.addAddress(ipNet.ip, ipNet.prefix)

        // Routes are added only when os.arch is known and is neither i686 nor x86_64; otherwise
        // the builder gets the address alone.
        val osArch = System.getProperty("os.arch")
        if (osArch != null && osArch != "i686" && osArch != "x86_64") {
            configure.route.map { it.parseCIDR() }.forEach {
                builder.addRoute(it.ip, it.prefix)
            }
        }


        onLog?.invoke("vpn allowApplications:\n" + GsonUtils.toJson(configure.allowApplications))

        when(proxyMode) {
            ProxyMode.All -> {
                onLog?.invoke("vpn 全局代理")
            }
            ProxyMode.Whitelist -> {
                onLog?.invoke("vpn 白名单模式")
                configure.allowApplications.forEach {
                    // A listed package that is not installed is skipped; the builder throws for it.
                    try {
                        builder.addAllowedApplication(it)
                    } catch (e: PackageManager.NameNotFoundException) {
                        onLog?.invoke("vpn pkg not installed:$it")
                    }
                }
            }
            else -> {
                onLog?.invoke("vpn 黑名单模式")
                // Each user app not in allowApplications is excluded: with user apps A, B and C
                // and allowApplications {B}, A and C are disallowed, so B and all system apps stay
                // on the VPN.
                val deviceUserPackages = getDeviceUserPackages()
                if (deviceUserPackages.isNotEmpty()) {
                    deviceUserPackages.forEach { pkg ->
                        if (!configure.allowApplications.contains(pkg)) {
                            builder.addDisallowedApplication(pkg)
                        }
                    }
                } else {
                    // When no user packages could be read, this falls back to admitting only the
                    // listed apps, as in whitelist mode.
                    configure.allowApplications.forEach {
                        try {
                            builder.addAllowedApplication(it)
                        } catch (e: PackageManager.NameNotFoundException) {
                            onLog?.invoke("vpn pkg not installed:$it")
                        }
                    }
                }
            }
        }

        builder.setBlocking(false)
        builder.setMtu(configure.mtu)
        builder.setSession(configure.session)

        configure.dnsServer.forEach {
            builder.addDnsServer(it)
        }

        BriroRex.config?.configIntent?.let {
            builder.setConfigureIntent(PendingIntent.getActivity(this@VpnModule.service, 0, it, PendingIntent.FLAG_UPDATE_CURRENT))
        }


        // setMetered exists only from API 29, so older versions keep the builder's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }

        // An exception from establish is reported as VPNError, except after cancellation, when the
        // method returns silently.
        try {
            vpnConn = builder.establish()
        } catch (e: Exception) {
            if (!isActive) return@withContext
            onError?.invoke(BoosterError(BoosterErrorType.VPNError, exception = e))
            return@withContext
        }

        // A null result from establish is reported as VPNNeedRestart, and the block below then
        // does nothing.
        if (vpnConn == null) {
            if (!isActive) return@withContext
            onError?.invoke(BoosterError(BoosterErrorType.VPNNeedRestart))
        }

        // If the coroutine was cancelled after the interface came up, the descriptor is closed
        // instead of being handed over, so no open interface is left without an owner.
        vpnConn?.let {
            if (!isActive) {
                try {
                    vpnConn?.close()
                } catch (e: Exception) {
                    // ignore exception
                }
                return@withContext
            }
            onCreateVpnSuccess?.invoke(it)
        }
    }

    /**
     * Holds one callback only; a later call replaces the earlier one, which also holds for onError
     * and onLog.
     */
    fun onCreateVpnSuccess(success : (conn: ParcelFileDescriptor) -> Unit) {
        this.onCreateVpnSuccess = success
    }

    fun onError(error: (BoosterError) -> Unit) {
        this.onError = error
    }

    fun onLog(log: (String) -> Unit) {
        this.onLog = log
    }

    /**
     * Closes the descriptor after the base stop and swallows close errors; vpnConn is not reset to
     * null afterwards.
     */
    override suspend fun onStop() {
        super.onStop()

        try {
            vpnConn?.close()
        } catch (e: Exception) {
            // ignore exception
        }
    }

    companion object {
        const val TAG = "VpnModule"
    }
}
