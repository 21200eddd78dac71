/*
 * Contract for logging events, keyed by category and action with JSON parameters, and screen views
 * with a referrer.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import org.json.JSONObject

interface EventReporter {
    fun logEvent(category: String, action: String, params: JSONObject)
    fun logScreen(screen: String, referrer: String)
}
