package com.brirorex.analytics

import android.app.Activity
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.log.ScreenUrlProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.view2.getPreScreenUrl
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl
import org.json.JSONObject
import org.kodein.di.instance

/**
 * The app's analytics tracker: page views of screens and the ad (SLS) logs.
 */
object AnalyticsTracker {

    private const val TAG = "AnalyticsTracker"

    /**
     * Tracks a page view of an activity or fragment: its screen URL, with the screen that opened
     * it as referrer. Hosts without a screen URL are not tracked.
     */
    fun trackPageView(host: Any?) {
        val activity = when (host) {
            is Activity -> host
            is Fragment -> host.activity
            else -> null
        }
        val url = (host as? Fragment as? ScreenUrlProvider)?.getScreenUrl() ?: activity?.getScreenUrl()
        track(url, activity?.getPreScreenUrl())
    }

    fun track(url: String?, referrer: String?) {
        if (url.isNullOrEmpty()) return
        val logServer: ServiceLocator by BaseApplication.instance.di.instance()
        logServer.getEventTracker().trackPageView(url, referrer)
    }

    /**
     * Ad (SLS) logs: the ad log service is not reachable from the app, so each log is written to the
     * app's logger, which prints it in debug mode.
     */
    fun reportSlsLog(data: JSONObject) {
        BoostLogger.logger.logInfo(TAG, "sls $data", null, false)
    }
}
