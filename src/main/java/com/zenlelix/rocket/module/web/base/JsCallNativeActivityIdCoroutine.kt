/*
 * Answers a single page request. It reads `callback` and `activityId` from the JSON params, then
 * calls that JavaScript function with the activity's download status text as a quoted string. Any
 * exception, including unparsable params, is swallowed and nothing is sent.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

import org.json.JSONObject

internal fun JsCallNativeActivityIdCoroutine(
    params: String?,
    webView: WebView,
    activity: WebPageActivity
): Unit = try {
    val json = JSONObject(params.toString())
    val callback = json.optString("callback")
    // `optLong` yields 0 when `activityId` is missing or not numeric.
    val activityId = json.optLong("activityId")
    webView.loadUrl("javascript:$callback('${activity.getDownloadStatusText(activityId)}')")
} catch (e: Throwable) {
}
