/*
 * Builds each Gson on first read and caches it. Each one serializes only @Expose fields and writes
 * complex map keys as arrays of key-value pairs.
 */
package com.zenlelix.rocket.commonlibrary.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {

    @Volatile
    private var cachedGson: Gson? = null
    private var cachedSecondaryGson: Gson? = null

    val gson: Gson
        get() =
                cachedGson ?: GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .enableComplexMapKeySerialization()
                        .create().apply {
                            cachedGson = this
                        }

    /**
     * Uses the same settings as gson but its own cache, so the two are separate objects.
     */
    val secondaryGson: Gson
        get() =
                cachedSecondaryGson ?: GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .enableComplexMapKeySerialization()
                        .create().apply {
                            cachedSecondaryGson = this
                        }

}
