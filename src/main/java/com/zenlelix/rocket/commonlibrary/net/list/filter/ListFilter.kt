/*
 * Removes incoming list items that match an existing item through Matcher2.accepts, then updates
 * the page model's retry count depending on whether anything remained.
 */
package com.zenlelix.rocket.commonlibrary.net.list.filter

import com.zenlelix.rocket.commonlibrary.bean.Matcher2
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel

object ListFilter {

    @JvmStatic
    fun filterDuplicates(sources: List<Any>?, toAppend: List<Any>?, pageModel: PageModel<*, *>?, refreshAction: Boolean): List<Any> {
        val ret = mutableListOf<Any>()
        // Nothing to append returns an empty list, and the retry count is not changed.
        if (toAppend.isNullOrEmpty()) return ret
        if (sources.isNullOrEmpty()) {
            // With no existing items, every new item is kept unchecked and the retry count is not
            // changed.
            return toAppend.toMutableList()
        }
        val maxCheckRange = 10
        toAppend.forEach { new ->
            var sameFound = false
            if (new is Matcher2) {
                // A refresh compares against all sources, and an append compares against only the
                // last 10; with 25 sources, an append checks subList(15, 25).
                val maxIndex = if (refreshAction) {
                    sources.size
                } else {
                    maxCheckRange
                }.coerceAtMost(sources.size)
                sameFound = sources.subList(sources.size - maxIndex, sources.size).find {
                    new.accepts(it as? Matcher2)
                } != null
            }
            if (!sameFound) {
                ret.add(new)
            }
        }
        // If every item was a duplicate, a retry is requested.
        if (ret.isEmpty()) {
            pageModel?.retry()
        } else {
            pageModel?.resetRetryCount()
        }
        return ret
    }
}
