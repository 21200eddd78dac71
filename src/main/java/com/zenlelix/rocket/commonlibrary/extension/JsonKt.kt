/*
 * Reads a key from a JSONObject, giving null when the key is absent.
 */
package com.zenlelix.rocket.commonlibrary.extension

import org.json.JSONObject

fun JSONObject.getJsonValue(name: String): Any? {
    return if (has(name)) get(name) else null
}
