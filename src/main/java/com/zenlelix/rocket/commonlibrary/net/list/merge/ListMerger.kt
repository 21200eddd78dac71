/*
 * Filters a newly fetched page against the tail of the previously loaded list and tells the
 * PageModel whether to retry. A list is returned only when lastData has items. If lastData is
 * empty, or either list is null, the result is null.
 */
package com.zenlelix.rocket.commonlibrary.net.list.merge

import com.taptap.support.bean.IMergeBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel

object ListMerger {
    @JvmStatic
    fun mergeList(lastData: List<Any>?, network: List<Any>?, viewModel: PageModel<*, *>, matchWholeList: Boolean): List<Any>? {
        if (lastData == null || network == null) return null
        if (lastData.isNotEmpty()) {
            // merge list, dropping items that match one of the last loaded items
            return mutableListOf<Any>().apply {
                for (item in network) {
                    var dup = false
                    if (item is IMergeBean) {
                        val end = lastData.size
                        // Sets the window of old items to scan. With 25 old items and
                        // matchWholeList false, start is 15 and indices 24 down to 15 are checked.
                        // With 4 items, start is 0. Items that are not IMergeBean skip this and
                        // are always kept.
                        val start = end - (if (matchWholeList) end else 10.coerceAtMost(end))
                        for (i in end - 1 downTo start) {
                            val oldItem = lastData[i] as? IMergeBean ?: continue
                            if (item.a(oldItem)) {
                                dup = true
                            }
                        }
                    }
                    if (!dup) add(item)
                }
                if (isEmpty()) viewModel.retry()
                else viewModel.resetRetryCount()
            }
        }
        return null
    }
}
