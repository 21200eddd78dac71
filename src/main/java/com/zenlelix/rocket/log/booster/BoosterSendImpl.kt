/*
 * Adapts the app's LogService calls to BoosterClient: screen views and app start, foreground and
 * background changes all go through logEvent. logEvent merges the shared common parameters and a
 * timestamp in seconds into the params, then forwards only events with numeric ids. commonParam is
 * the shared state: setLoginInfo adds pid, logout removes it and init adds plat_form, so each
 * event carries whatever is present when it is logged. init starts the SDK, logs a cold start and
 * registers the listener that logs later resumes and quits.
 */
package com.zenlelix.rocket.log.booster

import android.app.Activity
import android.content.Context
import analytics.AnalyticsEvent
import com.blankj.utilcode.util.Utils
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.log.LogService
import org.json.JSONObject

class BoosterSendImpl internal constructor() : LogService {

    companion object {
        val instance: BoosterSendImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BoosterSendImpl()
        }
    }

    private val commonParam = HashMap<String, Any>()
    private val lifecycleListener = LifecycleListener()

    override fun setUserId(userId: Long) {}

    override fun setLoginInfo(info: LoginInfo) {
        commonParam["pid"] = info.uid
    }

    override fun logEvent(eventName: String, eventID: String, params: JSONObject?) {
        if (eventID.isEmpty()) return
        // Copies params through its JSON text so the caller's object is left unchanged; null
        // becomes an empty object.
        val logParams = JSONObject(params?.toString() ?: "{}")
        // Common keys are put after the caller's, so they replace same-named keys.
        commonParam.forEach { (key, value) ->
            logParams.put(key, value)
        }
        // Seconds, not milliseconds, e.g. 12345 ms gives 12.
        logParams.put("time", System.currentTimeMillis() / 1000)
        reportNumericEvent(eventID, logParams)
    }

    override fun logScreen(url: String?, referrer: String?) {
        if (url.isNullOrEmpty()) return
        val params = JSONObject().apply {
            put("url", url)
            if (!referrer.isNullOrEmpty()) {
                put("referrer", referrer)
            }
        }
        logEvent("", AnalyticsEvent.AppView.id, params)
    }

    override fun init(context: Context) {
        // An SDK init failure is swallowed here, and the start event below is still logged.
        runCatching {
            BoosterClient.initSdk(context, AppUtils.isLogEnabled())
        }
        val params = JSONObject().apply {
            put("resume_from_background", false)
        }
        logEvent("", AnalyticsEvent.AppStart.id, params)
        com.zenlelix.rocket.commonlibrary.utils.AppUtils.registerAppStatusChangedListener(lifecycleListener)
        commonParam["plat_form"] = 0
    }

    override fun logout() {
        commonParam.remove("pid")
    }

    // Only events whose id is numeric are reported.
    private fun reportNumericEvent(eventId: String, params: JSONObject) {
        // A non-numeric id such as "abc" gives null and the event is dropped; a failed report is
        // swallowed so it does not reach the caller.
        eventId.toLongOrNull()?.let { id ->
            runCatching {
                BoosterClient.reportStatistic(id, params)
            }
        }
    }

    private inner class LifecycleListener : Utils.OnAppStatusChangedListener {

        override fun onForeground(activity: Activity) {
            val params = JSONObject().apply {
                put("resume_from_background", true)
            }
            logEvent("", AnalyticsEvent.AppStart.id, params)
        }

        override fun onBackground(activity: Activity) {
            logEvent("", AnalyticsEvent.AppQuit.id, null)
        }
    }
}
