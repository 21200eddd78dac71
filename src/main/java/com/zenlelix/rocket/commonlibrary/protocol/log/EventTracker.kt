/*
 * Receives page views with optional string extras, and named events that carry two JSON objects.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import org.json.JSONObject

interface EventTracker {

    fun trackPageView(pageName: String?, pageId: String?, others: HashMap<String, String>? = null)

    fun trackEvent(eventName: String, id: String, others: JSONObject?, extras: JSONObject?)
}
