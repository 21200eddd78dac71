/*
 * Stateless helpers for network diagnostics: a short timestamp, whether mobile data is on, the
 * Wi-Fi signal level, and whether to show the write-settings rationale. Each call reads system
 * services or build info fresh and keeps nothing between calls.
 */
package com.zenlelix.rocket.traceroute.network

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date

object NetworkUtils2 {

    fun formatTime(): String {
        // There is no year, and the default locale and time zone apply, e.g. "03-14 09:05:07".
        val format = SimpleDateFormat("MM-dd HH:mm:ss")
        return format.format(Date())
    }

    @SuppressLint("SoonBlockedPrivateApi", "PrivateApi")
    fun dataMobileEnabled(context: Context): Boolean {
        try {
            var result =  true
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // From API 26 the public isDataEnabled is used; older versions call the hidden
            // getDataEnabled by reflection.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = tm.isDataEnabled
            } else {
                val method = tm.javaClass.getDeclaredMethod("getDataEnabled")
                result = method.invoke(tm) as Boolean
            }

            return result
        } catch (e: Exception) {
            Log.e("NetworkUtils", "getMobileDataEnabled: ", e)
        }

        // An exception on either path is logged and reported as disabled.
        return false
    }

    fun getWifiSignalLevel(context: Context): Int {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Maps the current RSSI into five buckets, giving 0 to 4.
        return WifiManager.calculateSignalLevel(wifiInfo.rssi, 5)
    }

    fun shouldShowWriteSettingsRationale(activity: Activity): Boolean {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            // For Android 7.0 (N) and above, always show rationale
            return true
        }

        // On API 23, returns the platform rationale answer only when the release is not 6.0.1 and
        // settings are not writable, otherwise true; below 23, returns false.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
            // On 6.0.1, or when settings are already writable, no rationale check is done
            if (!android.os.Build.VERSION.RELEASE.contains("6.0.1") && !Settings.System.canWrite(activity)) {
                return activity.shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_SETTINGS
                );
            }
            return true;
        }

        return false
    }

}
