/*
 * Turns app activity into analytics events and passes each one to StatisticsManager under a
 * numeric event id. Page views, app start, foregrounding and backgrounding each build a JSON
 * payload that goes through logJsonEvent. logJsonEvent adds the shared commonParams and a
 * timestamp. State that lasts between calls is lastReferrer, which links consecutive page views,
 * and commonParams, which holds pid from login and plat_form from init.
 */
package com.zenlelix.rocket.analytics

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.log.LogChannel
import org.json.JSONObject
import org.kodein.di.instance

class BoosterSendImpl : LogChannel {

    // Resolved lazily from the application's DI container
    val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    private var lastReferrer: String? = null
    private val commonParams = HashMap<String, Any?>()

    /**
     * A non-numeric id such as "abc" drops the event silently, while "1001" is logged as 1001L.
     * Exceptions from StatisticsManager are swallowed.
     */
    private fun logEventWithId(eventId: String, json: JSONObject) {
        eventId.toLongOrNull()?.let { id ->
            kotlin.runCatching {
                StatisticsManager.logEvent(id, json)
            }
        }
    }

    override fun trackPageView(
            url: String?,
            referrer: String?,
            map: HashMap<String, String>?
    ) {
        // Returns before lastReferrer is updated, so an empty url does not break the referrer
        // chain.
        if (url.isNullOrEmpty()) {
            return
        }
        val eventId = VipStatusProvider.AnalyticsEvent.AppView.id

        val jsonObject = JSONObject()
        jsonObject.put("url", url)
        // An explicit referrer wins; otherwise the previous tracked url is used. For example,
        // viewing A and then B with a null referrer gives B the referrer A.
        val ref = referrer ?: lastReferrer
        if (!ref.isNullOrEmpty()) {
            jsonObject.put("referrer", ref)
        }
        // Entries are put after url and referrer, so a map key "url" or "referrer" replaces those
        // values.
        map?.forEach {
            jsonObject.put(it.key, it.value)
        }
        // With Android's JSONObject, putting a null group removes the key, so the payload has no
        // group until the card type has a value.
        jsonObject.put("group", cardTypeProvider.observeCardType().value?.group)

        logJsonEvent("", eventId, jsonObject)
        lastReferrer = url
    }

    override fun setLoginInfo(info: LoginInfo) {
        commonParams["pid"] = info.uid
    }

    /**
     * eventName is not used. The numeric eventID alone identifies the event.
     */
    override fun logJsonEvent(eventName: String, eventID: String, json: JSONObject?) {
        if (eventID.isEmpty()) {
            return
        }

        // Copies the payload through a string round trip, so adding the common params and the time
        // never changes the caller's object.
        val newData = JSONObject((json ?: JSONObject()).toString())
        // Common params are applied after the caller's keys, so "pid" or "plat_form" from the
        // caller is replaced.
        commonParams.forEach { (key, value) -> newData.put(key, value) }
        // Unix time in seconds, not milliseconds.
        newData.put("time", System.currentTimeMillis() / 1000)

        logEventWithId(eventID, newData)
    }

    override fun init(context: Context) {
        kotlin.runCatching {
            StatisticsManager.startStatistics(context, AppDeviceHelper.isDebugMode())
        }

        val eventId = VipStatusProvider.AnalyticsEvent.AppStart.id
        val jsonObject = JSONObject()
        jsonObject.put("resume_from_background", false)
        jsonObject.put("group", cardTypeProvider.observeCardType().value?.group)
        logJsonEvent("", eventId, jsonObject)

        // plat_form is set only after this first AppStart event, so that event carries only pid,
        // if it has been set.
        AppUtils.registerAppStatusChangedListener(activityCallback)
        commonParams["plat_form"] = 0
    }

    override fun logout() {
        commonParams.remove("pid")
    }

    override fun setSessionId(sessionId: Long) {
        //no-op
    }

    companion object {
        /**
         * A single shared instance, created on first access under a lock.
         */
        private val instanceLazy: Lazy<BoosterSendImpl> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BoosterSendImpl()
        }

        val instance: BoosterSendImpl by instanceLazy
    }

    /**
     * Foregrounding logs AppStart with resume_from_background true, which sets it apart from the
     * cold start logged in init. Backgrounding logs AppQuit.
     */
    private val activityCallback = object: Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            val jsonObject = JSONObject()
            jsonObject.put("resume_from_background", true)
            jsonObject.put("group", cardTypeProvider.observeCardType().value?.group)
            logJsonEvent("", VipStatusProvider.AnalyticsEvent.AppStart.id, jsonObject)
        }

        override fun onBackground(activity: Activity) {
            val jsonObject = JSONObject()
            jsonObject.put("group", cardTypeProvider.observeCardType().value?.group)
            logJsonEvent("", VipStatusProvider.AnalyticsEvent.AppQuit.id, jsonObject)
        }
    }
}
