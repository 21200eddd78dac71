/*
 * Turns several page-result flows into one flow of lists, telling the page model about each merged
 * list before it goes on to the collector.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedFlow<T>(private val flows: Array<Flow<Result2<T>>>, private val model: PageModel<T, *>) : Flow<List<T>> {

    /**
     * combine emits nothing until every flow has produced a value, then re-runs its block whenever
     * any flow emits.
     */
    override suspend fun collect(collector: FlowCollector<List<T>>) {
        // Merges the latest result of every flow into one list
        combine(*flows) { results ->
            val data = ArrayList<T>()
            results.forEach { result ->
                result.onSuccess(ResultAccumulator(data))
            }
            // The model sees the merged list before the collector receives it.
            model.onDataLoaded(data)
            data
        }.collect(collector)
    }
}
