/*
 * Merges a new page into the current list, dropping Filter items that accept a recent current
 * item. It can then tell the PageModel to retry when nothing remains, or to reset its retry count
 * otherwise.
 */
@file:JvmName("ListMerger")

package com.zenlelix.rocket.commonlibrary.net.list.utils

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel

fun merge(
    current: List<Any>?,
    next: List<Any>?,
    model: PageModel<*, *>? = null,
    all: Boolean = false,
    updateRetry: Boolean = true,
): List<Any> {
    val newValue = mutableListOf<Any>()
    // An empty or null next returns early, so the model is not notified.
    if (next.isNullOrEmpty()) return newValue
    if (current.isNullOrEmpty()) return next.toMutableList()

    next.forEach { item ->
        var isSame = false
        // With 25 current items and all false, indices 15 to 24 are checked; with 4 items, all
        // four are checked.
        if (item is Filter) {
            // Only the tail of the current list (or all of it) is checked for matches
            val checkItems = current.subList(
                (current.size - current.size.coerceAtMost(if (all) current.size else 10)),
                current.size
            )
            isSame = checkItems.any { old ->
                item.accepts(old as? Filter)
            }
        }
        if (!isSame) {
            newValue.add(item)
        }
    }

    if (updateRetry) {
        if (newValue.isEmpty()) {
            model?.retry()
        } else {
            model?.resetRetryCount()
        }
    }

    return newValue
}
