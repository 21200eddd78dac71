/*
 * Serves calls on the component bus under "name.analytics". It dispatches on the action name to
 * the log cloud server, StatsReporter, AnalyticsEventBuilder or OaidHelper. Every recognized
 * action sends a success result, even when a required parameter is missing and nothing gets
 * logged. An unrecognized action sends no result.
 */
package com.brirorex.analytics.app

import app.stats.StatsReporter
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.zenlelix.rocket.commonlibrary.bean.log.LogAction
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.log.LogCloudServer
import com.zenlelix.rocket.oaid.OaidHelper
import org.json.JSONObject

/**
 * Component that handles the analytics and logging actions sent by other modules.
 */
class AnalyticsActionRouter : IComponent {

    override fun getName(): String = "name.analytics"

    override fun onCall(cc: CC?): Boolean {
        if (cc == null) return false
        when (cc.actionName) {
            // Custom event
            "action.analytics.loggers.send.event" -> {
                // The event name, id and extra are read under the "pv.path", "pv.path.id" and
                // "pv.pre.path" keys. The page-view action reads some of these same keys, so a
                // caller sends event data under those names.
                val eventName = cc.getParamItem(
                    "action.analytics.loggers.send.pv.path",
                    ""
                )
                val eventId = cc.getParamItem(
                    "action.analytics.loggers.send.pv.path.id",
                    ""
                )
                // Read without a default, so extra can be null and is passed on as is.
                val extra = cc.getParamItem<JSONObject>(
                    "action.analytics.loggers.send.pv.pre.path"
                )
                if (eventName != null) {
                    LogCloudServer.instance.logJsonEvent(eventName, eventId, extra)
                }
                // Sent whether or not the event was logged.
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // Page view
            "action.analytics.loggers.send.pv" -> {
                // Read without a default. When the path is absent, no page view is tracked, but
                // success is still returned.
                val pvPath = cc.getParamItem<String>(
                    "action.analytics.loggers.send.pv.path"
                )
                val prevPvPath = cc.getParamItem<String>(
                    "action.analytics.loggers.send.pv.pre.path"
                )
                if (pvPath != null) {
                    // The third argument is always null here.
                    LogCloudServer.instance.trackPageView(pvPath, prevPvPath, null)
                }
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // Log action
            "action.analytics.tap.log.send.event.log.action" -> {
                // The log-action and user-log actions read the same extra key, as a LogAction here
                // and as a JSONObject in the user-log branch.
                val logData = cc.getParamItem<LogAction>(
                    "action.analytics.tap.log.send.event.extra"
                )
                StatsReporter.reportLog(logData)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // Push click
            "action.analytics.loggers.send.push.click.event" -> {
                val url = cc.getParamItem(
                    "action.analytics.loggers.key.push.open.url", ""
                )
                val content = cc.getParamItem(
                    "action.analytics.loggers.key.push.content", ""
                )
                // Every push click is logged with action "OtherClick" and type "PushClick". The
                // URL is the identifier and the content goes under "info". Both default to an
                // empty string when absent.
                AnalyticsEventBuilder()
                    .setAction("OtherClick")
                    .setType("PushClick")
                    .setIdentify(url)
                    .putParam("info", content)
                    .logClick()
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // User logs
            "action.analytics.tap.log.send.event.user" -> {
                val logObj = cc.getParamItem<JSONObject>(
                    "action.analytics.tap.log.send.event.extra"
                )
                StatsReporter.reportUserLogs(logObj)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // Time calibration
            "action.logger.calibrate.time" -> {
                // Accepts any Number, and it is narrowed with toLong. For example, 1.7 becomes 1.
                val calibrationTime = cc.getParamItem<Number>(
                    "key.logger.calibrate.time"
                )
                LogCloudServer.instance.setSessionId(calibrationTime.toLong())
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // Fetch OAID
            "action.user.fetch_oaid" -> {
                // The OAID comes back in the result under "key.user.fetch.oaid", not through a
                // callback.
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success(
                        "key.user.fetch.oaid",
                        OaidHelper.oaid
                    )
                )
            }
        }
        // Returns false for every action, including those with no matching branch.
        return false
    }
}
