/*
 * Replaces the WifiManager's internal service object with a dynamic proxy so that
 * getConnectionInfo returns a WifiInfo whose MAC address field is empty, while other methods are
 * forwarded to the real service. hookWifiService installs the proxy through reflection and turns
 * the hook on. disable switches it off for the whole process, so the proxy then forwards
 * everything. The fake WifiInfo is built once and cached in a shared field for later calls.
 */
package com.zenlelix.rocket.commonlibrary.security

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Arrays

object WifiServiceHook {
    /**
     * Read on every proxied call, so disable takes effect at once.
     */
    private var enabled = true
    /**
     * Filled on the first intercepted call and reused after that; neither disable nor a new hook
     * clears it.
     */
    private var cachedWifiInfo: WifiInfo? = null
    /**
     * Only the invoked method's name is compared, so every overload with that name is intercepted.
     */
    class ConnectionInfoHandler(private val methodName: String, private val target: Any?) : InvocationHandler {

        @SuppressLint("DiscouragedPrivateApi")
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
            if (enabled && methodName == method?.name) {
                val existCache = cachedWifiInfo
                if (existCache != null) {
                    return existCache
                }

                var wifiInfo: WifiInfo? = null
                try {
                    // If construction fails, wifiInfo stays null and the call falls through to the
                    // real service; if only the field step fails, the new unmodified object is
                    // returned but not cached.
                    wifiInfo = WifiInfo::class.java.newInstance()
                    // mMacAddress field
                    val mMacAddress = WifiInfo::class.java.getDeclaredField("mMacAddress")
                    mMacAddress.isAccessible = true
                    mMacAddress[wifiInfo] = ""
                    cachedWifiInfo = wifiInfo
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (wifiInfo != null) {
                    return wifiInfo
                }
            }

            // Any other call goes to the original service
            return if (args != null) {
                try {
                    // Errors from the original service are passed on to the caller.
                    method?.invoke(target, *Arrays.copyOf(args, args.size))
                } catch (e: Exception) {
                    throw (e as? InvocationTargetException)?.targetException ?: e
                }
            } else {
                try {
                    method?.invoke(target)
                } catch (e: Exception) {
                    throw (e as? InvocationTargetException)?.targetException ?: e
                }
            }
        }

    }

    /**
     * Leaves the proxy in place, so getConnectionInfo is forwarded to the real service from then
     * on.
     */
    fun disable() {
        enabled = false
    }

    /**
     * Replaces the service of [WifiManager] with a proxy whose getConnectionInfo
     * returns a [WifiInfo] with an empty MAC address.
     *
     * @param context Context.
     */
    @SuppressLint("PrivateApi", "WifiManagerPotentialLeak", "DiscouragedPrivateApi")
    fun hookWifiService(context: Context) {
        try {
            enabled = true
            val iWifiManagerStubClass = Class.forName("android.net.wifi.IWifiManager")
            // mService field
            val mServiceField = WifiManager::class.java.getDeclaredField("mService")
            mServiceField.isAccessible = true

            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The real service is read before the field is replaced and becomes the proxy's
            // forwarding target.
            val originService = mServiceField[wifiManager]

            // The proxy implements only IWifiManager, the type the field expects; if reflection
            // fails, the error is printed and the manager keeps its original service.
            mServiceField[wifiManager] = Proxy.newProxyInstance(
                iWifiManagerStubClass.classLoader,
                arrayOf(iWifiManagerStubClass),
                ConnectionInfoHandler("getConnectionInfo", originService)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
