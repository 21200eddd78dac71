/*
 * Watches the router's activity list for the life of the activity. Each time a different list
 * arrives, it calls the page callback with an empty string.
 */
package com.zenlelix.rocket.module.web.base

import android.webkit.WebView

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityStatus

import org.json.JSONObject

internal fun JsCallNativeListCoroutine(
    params: String?,
    activity: WebPageActivity,
    webView: WebView
): Unit = try {
    val json = JSONObject(params.toString())
    val callback = json.optString("callback")
    // Seeding the snapshot with the current value stops LiveData's first delivery of that same
    // list from firing the callback.
    var activityStatusList: List<ActivityStatus>? = activity.activityRouter.activityList.value
    activity.activityRouter.activityList.observe(activity) {
        // This is a structural comparison, so an equal new list stays silent.
        if (activityStatusList != it) {
            activityStatusList = it
            webView.loadUrl("javascript:$callback('')")
        }
    }
} catch (e: Throwable) {
}
