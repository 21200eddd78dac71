/*
 * Shared Gson wrapper, created lazily on first use, that writes null fields and leaves HTML
 * characters unescaped. fromJson returns null for a JSON null literal.
 */
package com.zenlelix.rocket.stasticslog.util

import com.google.gson.GsonBuilder

object JsonUtils {

    private val gsonHolder = lazy { GsonBuilder().serializeNulls().disableHtmlEscaping().create() }

    private val gson
        get() = gsonHolder.value


    fun <T> fromJson(
        json: String,
        type: Class<T>
    ): T? {
        return gson.fromJson(json, type)
    }

    fun toJson(`object`: Any?): String {
        return gson.toJson(`object`)
    }
}
