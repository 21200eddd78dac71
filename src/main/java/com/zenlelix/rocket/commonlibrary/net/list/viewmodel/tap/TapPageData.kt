/*
 * Gson-mapped page response holding a total, a raw JSON list and next and previous page links.
 * Items are parsed lazily from the raw list by the subclass's parseItems and cached, and that
 * cached list is what PageData sees as result.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageData

abstract class TapPageData<T> : PageData<T> {

    @Expose
    @SerializedName("total")
    private var total: Long = 0

    @Expose
    @SerializedName("list")
    private var list: JsonArray? = null

    /**
     * Transient, so Gson skips it; null means not parsed yet, and setItems(null) therefore forces
     * a reparse on the next getItems.
     */
    @Transient
    private var parsedItems: List<T>? = null

    @Expose
    @SerializedName("next_page")
    var nextPage: String? = null
        private set

    @Expose
    @SerializedName("prev_page")
    private var prevPage: String? = null

    protected abstract fun parseItems(list: JsonArray?): List<T>?

    override val totalCount: Long
        get() = total

    fun getItems(): List<T> {
        if (parsedItems == null) {
            // A null parse becomes an empty list, so the cache is always set, parsing runs once,
            // and the following !! cannot fail.
            parsedItems = parseItems(list).orEmpty()
        }
        return parsedItems!!
    }

    fun setItems(items: List<T>?) {
        parsedItems = items
    }

    fun setTotal(total: Long) {
        this.total = total
    }

    override val result: List<T>
        get() = getItems()

}
