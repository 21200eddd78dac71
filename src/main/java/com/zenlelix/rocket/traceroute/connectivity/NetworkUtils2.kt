/*
 * Stateless helpers that look up networks by legacy NetworkInfo type, read Wi-Fi RSSI and
 * mobile-data state, and format a timestamp. The find functions scan
 * ConnectivityManager.allNetworks and return the first match. They return null when the context is
 * null, the service is missing, the API level is below 21 or nothing matches.
 */
package com.zenlelix.rocket.traceroute.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object NetworkUtils2 {

    fun findAssistantWifiNetwork(context: Context?): Network? {
        if (context == null) return null

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val networks = cm.allNetworks
            networks.forEach {
                val info = cm.getNetworkInfo(it)
                if (info != null) {
                    // Matches a network whose type name contains "wifi" in any case but whose type
                    // constant is not TYPE_WIFI, so the network findWifiNetwork returns is never
                    // returned here.
                    if (info.typeName.lowercase(Locale.getDefault()).contains("wifi")
                        && info.type != ConnectivityManager.TYPE_WIFI
                    ) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun findWifiNetwork(context: Context?): Network? {
        if (context == null) return null

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val networks = cm.allNetworks
                networks.forEach {
                    val info = cm.getNetworkInfo(it)
                    // Entries with no NetworkInfo are skipped.
                    if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun findCellularNetwork(context: Context?): Network? {
        if (context == null) return null

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val networks = cm.allNetworks
                networks.forEach {
                    val info = cm.getNetworkInfo(it)
                    if (info != null && info.type == ConnectivityManager.TYPE_MOBILE) { // 手机网络
                        return it
                    }
                }
            }
        }
        return null
    }

    fun getWifiRssi(context: Context): Int? {
        val applicationContext = context.applicationContext
        val mWifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Null when the Wi-Fi service is unavailable or gives no connection info. The RSSI is in
        // dBm.
        val mWifiInfo = mWifiManager?.connectionInfo
        return mWifiInfo?.rssi
    }

    fun isMobileDataEnabled(context: Context): Boolean {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // API 26 and later read the public isDataEnabled. Older levels call the hidden
            // getDataEnabled method by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.isDataEnabled
            } else {
                val method = tm.javaClass.getDeclaredMethod("getDataEnabled")
                if (null != method) {
                    return method.invoke(tm) as Boolean
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing method, a denied permission or a failed cast, is
            // logged and reported as false.
            Log.e("NetworkUtils", "getMobileDataEnabled: ", e)
        }
        return false
    }

    fun formatTime() : String {
        // Gives month-day and 24-hour time with no year, for the current moment.
        val format = SimpleDateFormat("MM-dd HH:mm:ss")
        return format.format(Date())
    }

}
