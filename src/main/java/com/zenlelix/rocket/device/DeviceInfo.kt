/*
 * Gathers device, app build, user and geo-IP details and sends them as one Basic analytics event
 * built with AnalyticsEventBuilder. readAndroidId and the two Build-backed fields supply device
 * values, while AnalyticsCenter, AppActions, UserRouter and AnalyticsRouter supply the rest.
 * reportBasic returns at once: the lookup and logging run on Dispatchers.IO in GlobalScope, so the
 * caller cannot wait for or cancel the report.
 */
package com.zenlelix.rocket.device

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.analytics3.AnalyticsCenter
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider.AnalyticsEvent
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeviceInfo {
    @SuppressLint("HardwareIds")
    private fun readAndroidId(): String {
        // A null result or any Throwable from the content resolver becomes an empty string, so the
        // report is still built.
        return try {
            Settings.Secure.getString(
                BaseApplication.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    fun reportBasic() {
        GlobalScope.launch(Dispatchers.IO) {
            val cip = AnalyticsCenter.getGeoIP()
            AnalyticsEventBuilder().apply {
                val session = UserRouter.getUserDataInterface()
                // 上报APP基本信息
                val sign = AppUtils.getAppSignaturesMD5().firstOrNull()?.replace(":", "") ?: ""
                val versionType = AppActions.buildConfig?.versionType ?: ""
                val versionCode = AppActions.buildConfig?.versionCode?.toString() ?: ""
                // Without a session or user info the pid falls back to 0L.
                val pid = session?.getUserInfo()?.uid ?: 0L
                setParams(hashMapOf<String, Any?>().apply {
                    put("device_id", readAndroidId())
                    put("oaid", AnalyticsRouter.fetchOaid(BaseApplication.instance))
                    put("model", model)
                    put("system_version", systemVersion)
                    put("version", "5.7.1")
                    put("sign", sign)
                    put("version_type", versionType)
                    put("version_code", versionCode)
                    put("pid", pid)
                    put("ip", cip.ip)
                    put("country", cip.country)
                    put("city", cip.city)
                    // Coordinates that do not parse as numbers, for example "abc", are sent as 0.0
                    // instead of failing the event.
                    put("latitude", cip.latitude.toDoubleOrNull() ?: 0.0)
                    put("longitude", cip.longitude.toDoubleOrNull() ?: 0.0)
                })
            }.log(AnalyticsEvent.Basic)
        }
    }

    /**
     * Both fields are read once, when the object is first initialized.
     */
    private val model: String = Build.MODEL
    private val systemVersion: String = Build.VERSION.RELEASE
}
