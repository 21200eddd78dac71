package com.brirorex.analytics

import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger
import org.json.JSONObject

/**
 * The app's analytics tracker.
 */
object AnalyticsTracker {

    private const val TAG = "AnalyticsTracker"

    /**
     * Ad (SLS) logs: the ad log service is not reachable from the app, so each log is written to the
     * app's logger, which prints it in debug mode.
     */
    fun reportSlsLog(data: JSONObject) {
        BoostLogger.logger.logInfo(TAG, "sls $data", null, false)
    }
}
