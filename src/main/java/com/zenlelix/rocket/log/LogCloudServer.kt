/*
 * Sends each analytics call to a fixed list of channels, and also sends events and setup to the
 * TapAD log server. Callers share one lazily created instance, which LogServerProvider returns as
 * the EventTracker.
 */
package com.zenlelix.rocket.log

import android.content.Context
import com.brirorex.analytics.core.TapADLogServerImpl
import com.zenlelix.rocket.analytics.BoosterSendImpl
import com.zenlelix.rocket.analytics2.EvsaNorAnalytics
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.protocol.log.EventTracker
import org.json.JSONException
import org.json.JSONObject

class LogCloudServer: LogChannel, EventTracker {

    /**
     * Every fan-out below calls the channels in this order: EvsaNorAnalytics, then
     * BoosterSendImpl (the booster statistics channel).
     */
    private val services: ArrayList<LogChannel> = arrayListOf(
        EvsaNorAnalytics(),
        BoosterSendImpl.instance
    )

    override fun trackPageView(pageName: String?, pageId: String?, params: HashMap<String, String>?) {
        services.forEach {
            it.trackPageView(pageName, pageId, params)
        }
    }

    override fun setLoginInfo(info: LoginInfo) {
        services.forEach {
            it.setLoginInfo(info)
        }
    }

    // The callback fires once every channel has reported back.
    override fun initAsync(context: Context, callback: ((LogChannel?) -> Unit)?) {
        if (services.isEmpty()) {
            callback?.invoke(null)
            return
        }
        // All entries are added before any init starts, so a channel that answers at once cannot
        // find the map empty too early.
        val pendingCallbacks = HashMap<LogChannel, (LogChannel?) -> Unit>()
        services.forEach {
            pendingCallbacks[it] = { channel ->
                if (channel != null) {
                    // A channel that reports null stays pending. With two channels, the first
                    // reply leaves one entry and the second empties the map. The caller then gets
                    // that last channel, not this server.
                    pendingCallbacks.remove(channel)
                }
                if (pendingCallbacks.isEmpty()) {
                    callback?.invoke(channel)
                }
            }
        }
        services.forEach {
            it.initAsync(context, pendingCallbacks[it])
        }
    }

    override fun logJsonEvent(eventName: String, eventID: String, params: JSONObject?) {
        services.forEach {
            it.logJsonEvent(eventName, eventID, params)
        }
    }

    /**
     * The channels get only params through logJsonEvent, and only TapAD also gets extras.
     */
    @Throws(JSONException::class)
    override fun trackEvent(eventName: String, eventID: String, params: JSONObject?, extras: JSONObject?) {
        logJsonEvent(eventName, eventID, params)
        TapADLogServerImpl.getTapADLogServer().trackEvent(eventName, eventID, params, extras)
    }

    override fun setSessionId(sessionId: Long) {
        services.forEach {
            it.setSessionId(sessionId)
        }
    }

    override fun init(context: Context) {
        services.forEach {
            it.init(context)
        }
        // Runs after every channel has been set up.
        TapADLogServerImpl.getTapADLogServer().subscribeBoostEvents()
    }

    override fun logout() {
        services.forEach {
            it.logout()
        }
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogCloudServer() }
    }

}
