/*
 * Turns ad and app analytics events into log records and sends them through
 * AnalyticsTracker.reportSlsLog, as one shared instance. trackEvent maps an event name and payload
 * type to an action, then fills the record from the caller's context or from a context stored by
 * an earlier click or download. For download, jumptotap and launch it also removes the ad and may
 * dismiss an activity. Two maps carry state between calls: pendingDownloads holds the latest
 * context per app id, and recentTrackEvents holds up to ten click contexts. Once
 * subscribeBoostEvents has run, boost callbacks report booster time a second later on
 * Dispatchers.Default.
 */
package com.brirorex.analytics.core

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterReport2
import com.zenlelix.rocket.commonlibrary.bean.ext.getTotalSize
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.extension.addTag
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.extension.getJsonValue
import com.zenlelix.rocket.commonlibrary.extension.mergedPaths
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.instance

class TapADLogServerImpl private constructor() : SlsLogger {
    companion object {
        fun getTapADLogServer(): TapADLogServerImpl {
            return instance.value
        }

        /**
         * The lazy delegate creates the instance on the first getTapADLogServer call and returns
         * that same object afterwards.
         */
        private val instance = lazy { TapADLogServerImpl() }
    }

    private val tapAdRepository: TapAdRepository by BaseApplication.instance.di.instance()
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    /**
     * Latest click or download context per app id. trackEvent fills it for click and download,
     * reads and clears it for downloaded, and clears it on ClickPauseDownload.
     */
    private var pendingDownloads = HashMap<Long, JSONObject>()

    // Click contexts keyed by the hash code of their track id
    private var recentTrackEvents = SparseArray<JSONObject>()
    /**
     * Runs the delayed booster-time lookups started by notifyAppBoost.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override fun setLogId(id: Long?) {
        // Null, zero and negative ids are ignored, and only ids with a cached ad produce an open
        // record.
        if (id == null || id <= 0) return
        if (tapAdRepository.hasCache(id)) {
            val data = JSONObject()
            data.put("action", "open")
            data.put("param_type", "app")
            data.put("param_id", id)
            AnalyticsTracker.reportSlsLog(data)
        }
    }

    /**
     * A null or unknown id gives null. The object returned is the stored one, so changes to it
     * carry into later trackEvent calls.
     */
    override fun buildAdLogJSON(logID: Long?) = pendingDownloads[logID]

    override fun generateSLSLogJSON(
        context: Context,
        logID: Long?,
        spaceId: String?,
        version: Int?,
        logTypeString: String?,
        view: String?,
        requestId: String?,
        via: String?,
        excludeViewPrefix: String?,
        identifySuffix: String?
    ): JSONObject
    {
        // JSONObject.put removes a key whose value is null, so missing arguments leave their keys
        // out. param_id is the id as text, e.g. 42 becomes "42".
        val data = JSONObject()
        data.put("space_id", spaceId)
        data.put("offset", version)
        data.put("param_id", logID?.toString())
        data.put("param_type", "app")
        data.put("request_id", requestId)
        data.put("via", via)
        data.put("action", identifySuffix)
        if (!view.isNullOrEmpty()) {
            data.put("flow_type", "ad")
            data.put("track_id", view)
        } else {
            data.put("flow_type", "nature")
        }
        return data
    }

    override fun generateActivityLogJSON(activity: Activity?): JSONObject? {
        // Uses the last non-empty comma-separated segment of the activity's path. A null activity
        // or path hashes to 0 in Kotlin, so the lookup then uses key 0.
        val path =
                activity?.let { activity.mergedPaths.split(",")?.lastOrNull { it.isNotEmpty() } }
        return recentTrackEvents.get(path.hashCode())
    }

    fun trackEvent(
            eventName: String,
            eventID: String,
            payload: JSONObject?,
            context: JSONObject?
    ) {

        // The payload's identify wins; the context's param_id is used only when identify is absent
        // or not a number.
        val identify: Long? = payload?.getJsonValue("identify")?.toString()?.toLongOrNull()
        var targetId = identify
        if (targetId == null && context != null) {
            targetId = context.getJsonValue("param_id")?.toString()?.toLongOrNull()
        }

        val payloadAction = payload?.getJsonValue("action")
        val payloadType = payload?.getJsonValue("type")
        // Pausing a download drops its stored context, and pause and install clicks are never
        // reported.
        if (payloadType == "ClickPauseDownload") {
            pendingDownloads.remove(targetId)
        }
        if (payloadType == "InstallClick" || payloadType == "ClickPauseDownload") {
            return
        }

        val record = context?.getJsonValue("action")?.toString()
        // A non-empty action in the context overrides the mapping. For example, an AppClick with
        // type ClickView becomes "jumptotap", and an AppResult becomes "downloaded" only for a
        // successful Game DownloadResult.
        val tapSlsAction = if (!record.isNullOrEmpty()) {
            record
        } else {
            if (eventName == VipStatusProvider.AnalyticsEvent.AppClick.eventName) {
                if (payloadType == "DownloadDlgClick" || payloadType == "ClickDownload") {
                    "download"
                } else if (payloadType == "ClickView") {
                    "jumptotap"
                } else if (payloadType == "ClickBoost") {
                    "launch"
                } else {
                    "click"
                }
            } else {
                if (eventName == VipStatusProvider.AnalyticsEvent.AppImpl.eventName) {
                    "view"
                } else {
                    if (eventName == VipStatusProvider.AnalyticsEvent.AppResult.eventName) {
                        val resultType = payload?.getJsonValue("result_type")
                        if (payloadAction == "DownloadResult" && payloadType == "Game" && resultType == "Success") {
                            "downloaded"
                        } else ""
                    } else {
                        null
                    }
                }
            }
        }
        // Unrecognised events (null) and unsuccessful results ("") stop here.
        if (tapSlsAction.isNullOrEmpty()) return

        val topActivity = findTopActivity()
        val path = topActivity?.mergedPaths
        val pathKey = path?.split(",")?.lastOrNull { it.isNotEmpty() }.hashCode()
        // Read before the click branch appends, so latestHit is the click stored for this page
        // before the current event.
        val latestHit = recentTrackEvents.get(pathKey)

        var reportContext = context
        when (tapSlsAction) {
            "downloaded" -> if (context == null) {
                if (targetId != null) {
                    reportContext = pendingDownloads[targetId]
                    pendingDownloads.remove(targetId)
                }
            }
            "download" -> if (targetId != null) {
                if (context != null) {
                    pendingDownloads[targetId] = context
                }
                reportContext =
                        if (context != null) context else pendingDownloads[targetId]
            }
            "click" -> {
                // A click both primes pendingDownloads for a later download and records the
                // context under its track id for later page attribution.
                if (targetId != null && context != null) {
                    pendingDownloads[targetId] = context
                    context.getJsonValue("track_id")?.toString()?.let {
                        recentTrackEvents.append(it.hashCode(), context)
                        // The newest click and 9 others with the highest keys are kept
                        if (recentTrackEvents.size() > 10) {
                            // SparseArray keeps keys sorted, so index 0 holds the smallest hash.
                            // When that is the key just added, index 1 goes instead.
                            recentTrackEvents.removeAt(if (recentTrackEvents.keyAt(0) == it.hashCode()) 1 else 0)
                        }
                    }
                }
                if (topActivity != null) {
                    // Tags the current top activity with the click's track id; a null context
                    // passes null.
                    topActivity.addTag(context?.getJsonValue("track_id")?.toString())
                }
            }
        }

        // Attribute the event to the click that led to the current page
        if (context == null && tapSlsAction != "downloaded" && latestHit != null) {
            // With a null context, reportContext is non-null only when the download branch found a
            // stored context. Only then do these puts take effect. A null targetId compares as the
            // text "null".
            val hitParamId = latestHit.getJsonValue("param_id")
            val currentParamId = targetId.toString()
            if (hitParamId == currentParamId) {
                reportContext?.put("r_via", latestHit.getJsonValue("via"))
                reportContext?.put("r_track_id", path?.removeSuffix(","))
                val hitRequestId = latestHit.getJsonValue("request_id")
                val contextRequestId = reportContext?.getJsonValue("request_id")
                // When the download comes from the same request as the page's click, the record
                // keeps r_via and r_track_id and drops via and track_id.
                if (hitRequestId == contextRequestId) {
                    reportContext?.remove("via")
                    reportContext?.remove("track_id")
                }
            }
        }
        // A param_id that parses to 0 is never reported.
        if (reportContext?.getJsonValue("param_id")?.toString()?.toLongOrNull() == 0L) {
            return
        }
        // Writes into the caller's or the stored context object itself, not a copy.
        reportContext?.put("action", tapSlsAction)
        reportContext?.let {
            notifyTapAdEvent(tapSlsAction, targetId)
            // space_id that is not a String becomes null, so no activity is dismissed.
            notifyTaskEvent(
                    tapSlsAction,
                    targetId,
                    it.getJsonValue("space_id") as? String
            )
            AnalyticsTracker.reportSlsLog(it)
        }
    }

    fun subscribeBoostEvents() {
        val boostServer: BoostServer by BaseApplication.instance.di.instance()
        boostServer.setBoosterListener(
                object : BoostListener {
                    override fun onNodeUpdate(boostId: Long, report: BoosterReport2?) {
                        super.onNodeUpdate(boostId, report)
                        // Node updates, cancellations and errors all pass the boost id on as the
                        // game id to look up.
                        notifyAppBoost(boostId)
                    }

                    override fun onBoostCancelled(boostId: Long) {
                        super.onBoostCancelled(boostId)
                        notifyAppBoost(boostId)
                    }

                    override fun onBoostError(boostId: Long, error: String, err: Throwable?) {
                        super.onBoostError(boostId, error, err)
                        notifyAppBoost(boostId)
                    }
                }
        )
    }

    fun notifyAppBoost(gameId: Long) {
        // Id 0 is ignored.
        if (gameId == 0L) {
            return
        }
        scope.launch {
            // Waits one second before looking up the game.
            delay(1000L)
            val bean = gameRepositories.getGameById(gameId)
            if (bean != null) {
                val appId = bean.appId
                // Reported only when the game has a positive appId with a cached ad and a positive
                // total size, which is sent as action_time.
                if (appId > 0 && tapAdRepository.hasCache(appId)) {
                    val totalSize = bean.getTotalSize()
                    if (totalSize > 0) {
                        val data = JSONObject()
                        data.put("action", "booster_time")
                        data.put("param_type", "app")
                        data.put("param_id", appId)
                        data.put("action_time", totalSize)
                        AnalyticsTracker.reportSlsLog(data)
                    }
                }
            }
        }
    }

    private fun notifyTaskEvent(action: String, targetId: Long?, slot: String?) {
        // Dismisses only for the task ad slot, for a known target and for one of the three actions
        // that also remove the ad.
        if (targetId == null ||
                        slot != AdSlot.TAP_AD_TASK.id.toString() ||
                        !listOf("download", "jumptotap", "launch").contains(action)
        ) return

        activityRouter.dismissActivity(targetId)
    }

    /**
     * Removes the ad after a download, jumptotap or launch action.
     */
    private fun notifyTapAdEvent(action: String, targetId: Long?) {
        if (targetId == null) return
        if (listOf("download", "jumptotap", "launch").contains(action)) {
            tapAdRepository.removeAd(targetId)
        }
    }
}
