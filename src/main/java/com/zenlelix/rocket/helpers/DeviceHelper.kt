/*
 * Builds one map of device, app, user and geo-IP details and reports it as the Basic analytics
 * event. reportBasic is the only entry point: it returns at once, and the lookups and the report
 * run later in a coroutine on the IO dispatcher. Model and OS release are read once, when the
 * object is first used. The Android ID, OAID, config and user values are read anew on every
 * report.
 */
package com.zenlelix.rocket.helpers

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import analytics.AnalyticsEvent
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.componentcall.AnalyticsCalls
import com.zenlelix.rocket.commonlibrary.componentcall.AppCalls
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.statisticslog.oldapi.AnalyticsCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeviceHelper {

    private val model = Build.MODEL

    private val systemVersion = Build.VERSION.RELEASE

    // Read on every access; any failure yields an empty id
    @SuppressLint("HardwareIds")
    private val deviceId: String
        get() = runCatching {
            Settings.Secure.getString(BaseApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }.getOrElse { "" }

    fun reportBasic() {
        // The geo-IP lookup, the Settings read and the config and user lookups all run on the IO
        // dispatcher rather than on the calling thread.
        GlobalScope.launch(Dispatchers.IO) {
            // This runs before the map is built, so a slow geo-IP lookup delays the whole report.
            val ip = AnalyticsCenter.getGeoIP()
            // Missing values become an empty string, 0L or 0.0 rather than null. The signature is
            // the first MD5 with colons removed, so "AB:CD" becomes "ABCD". Latitude and longitude
            // arrive as text, and any that will not parse are sent as 0.0.
            LogEventBuilder()
                .setParams(
                    mapOf(
                        "device_id" to deviceId,
                        "oaid" to AnalyticsCalls.getOaid(BaseApplication.instance),
                        "model" to model,
                        "system_version" to systemVersion,
                        "version" to "5.1.0",
                        "sign" to (AppUtils.getAppSignaturesMD5()
                            .firstOrNull()
                            ?.replace(":", "") ?: ""),
                        "version_type" to (AppCalls.getGlobalConfig()?.versionType ?: ""),
                        "version_code" to (AppCalls.getGlobalConfig()?.versionCode?.toString()
                            ?: ""),
                        "pid" to (UserComponentApi.getUserService()?.getUserInfo()?.uid ?: 0L),
                        "ip" to ip.ip,
                        "country" to ip.country,
                        "city" to ip.city,
                        "latitude" to (ip.latitude.toDoubleOrNull() ?: 0.0),
                        "longitude" to (ip.longitude.toDoubleOrNull() ?: 0.0)
                    )
                )
                .report(AnalyticsEvent.Basic)
        }
    }
}
