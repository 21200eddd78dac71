/*
 * Subscribes the page to one activity's status. Each new `ActivityStatus` instance resends the
 * download status text to the callback. After subscribing, the router shows the activity. Errors
 * are swallowed.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityStatus

import org.json.JSONObject

internal fun JsCallNativeLiveDataCoroutine(
    params: String?,
    activity: WebPageActivity,
    webView: WebView
): Unit = try {
    val json = JSONObject(params.toString())
    val callback = json.optString("callback")
    val activityId = json.optLong("activityId")
    // The snapshot suppresses the callback for the value LiveData delivers on first observe.
    var activityStauts: ActivityStatus? = activity.activityRouter.observeActivity(activityId).value
    activity.activityRouter.observeActivity(activityId).observe(activity) {
        // This is an identity check, so a new instance fires even if equal.
        if (activityStauts !== it) {
            activityStauts = it
            webView.loadUrl("javascript:$callback('${activity.getDownloadStatusText(activityId)}')")
        }
    }
    activity.activityRouter.showActivity(activityId, activity)
} catch (e: Throwable) {
}
