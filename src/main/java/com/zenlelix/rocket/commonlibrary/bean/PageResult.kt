package com.zenlelix.rocket.commonlibrary.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray

/**
 * One page of a list response: total count, raw list and next page token.
 */
abstract class PageResult<T> {

    @Expose
    @SerializedName("total")
    var total: Int = 0

    @Expose
    @SerializedName("list")
    private var list: JsonArray? = null

    @Expose
    @SerializedName("next_page")
    var nextPage: String? = null

    // Parsed from the raw list on first access
    @Transient
    var items: MutableList<T>? = null
        get() {
            // A page with a null list is still passed to parseItems. A null result is not cached,
            // so parseItems runs again on the next read.
            if (field == null) {
                field = parseItems(list)
            }
            return field
        }

    protected abstract fun parseItems(list: JsonArray?): MutableList<T>?
}
