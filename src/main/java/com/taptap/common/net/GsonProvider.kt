/*
 * Lazily creates one shared Gson that handles only @Expose fields and serializes complex map keys
 * as arrays.
 */
package com.taptap.common.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    @Volatile
    private lateinit var mGson: Gson

    @JvmStatic
    fun getGson(): Gson {
        if (!::mGson.isInitialized) {
            mGson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().enableComplexMapKeySerialization().create()
        }
        return mGson
    }
}
