/*
 * Lazily builds one shared Gson that handles only @Expose fields and writes complex map keys as
 * key/value arrays.
 */
package com.taptap.common.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    @Volatile
    private var mGson: Gson? = null

    @JvmStatic
    val gson: Gson
        get() {
            if (mGson == null) {
                mGson = GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .enableComplexMapKeySerialization()
                        .create()
            }

            return mGson!!
        }
}
