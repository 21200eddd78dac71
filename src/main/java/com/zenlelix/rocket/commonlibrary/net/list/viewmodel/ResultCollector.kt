/*
 * Collects each emitted result list, marks the page model as no longer loading, and then publishes
 * the list to the model's state.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import com.zenlelix.rocket.commonlibrary.net.list.CommonDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(private val model: PageModel<*, *>) :
    FlowCollector<ArrayList<Any?>> {

    override suspend fun emit(value: ArrayList<Any?>) {
        model.setModelLoading(false)
        // The event also carries whether the model has more pages.
        model.state.value = CommonDataEvent(value, 5, model.hasMore())
    }
}
