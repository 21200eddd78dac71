/*
 * Serializable base for paged responses, where subclasses supply pages and total, which back
 * PageData's result and totalCount.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageData
import kotlinx.serialization.Serializable

@Serializable
abstract class PageResult<T> : PageData<T> {

    abstract var pages: List<T>?

    abstract var total: Long

    override val totalCount: Long
        get() = total

    override val result: List<T>?
        get() = pages

    /**
     * Storing the list in pages makes result return it from now on.
     */
    override fun setResult(result: List<T>) {
        super.setResult(result)
        pages = result
    }

    /**
     * totalCount reports the new value afterwards.
     */
    fun updateTotal(value: Long) { total = value }
}
