/*
 * Post-processes each result of the wrapped page flow. For a success, every page item is run
 * through viewModel.itemToTagFlow. Once those flows finish, items left with no game ids are
 * dropped and a copy with the remaining pages is emitted. Other results are passed on unchanged.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean.RecommendItemListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * Recommend Item Flow Wrapper
 *
 */
internal class RecommendItemFlowWrapper(
    private val flow: Flow<Result2<RecommendItemListResult>>,
    private val viewModel: RecommendViewModel
) : Flow<Result2<RecommendItemListResult>> {

    override suspend fun collect(collector: FlowCollector<Result2<RecommendItemListResult>>) {
        flow.collect { result ->
            val emitResult = when(result) {
                is Result2.Success -> {
                    // The pages are copied because the combined flow rewrites this list in place.
                    val list = result.value.pages.toMutableList()
                    val combinedFlow = list.map { itemBean ->
                        viewModel.itemToTagFlow(itemBean)
                    }.toTypedArray()
                    // collect() suspends until all item flows complete, so the filter below reads
                    // the list's final combined contents.
                    CombinedRecommendItemFlow(combinedFlow, list).collect()
                    val finalList = list.filter { itemBean ->
                        itemBean.gameList.gameIds.isNotEmpty()
                    }
                    Result2.Success(result.value.copy(pages = finalList))
                }
                else -> {
                    result
                }
            }
            collector.emit(emitResult)
        }
    }
}
