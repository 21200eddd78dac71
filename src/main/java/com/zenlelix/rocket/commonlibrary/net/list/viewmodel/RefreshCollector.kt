/*
 * Takes a refreshed list and resets the page model: it clears both loading flags and listData,
 * appends the new items, then posts a refresh event.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import com.zenlelix.rocket.commonlibrary.net.list.CommonDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector<T : Filter>(private val model: PageModel<T, *>) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        model.loading = false
        model.refreshing = false
        model.listData.value = null
        model.appendItems(value)
        // hasMore is read only after appendItems has run.
        model.eventData.value = CommonDataEvent(value, 5, model.hasMore())
    }
}
