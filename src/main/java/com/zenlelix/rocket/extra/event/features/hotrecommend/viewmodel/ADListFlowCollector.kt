/*
 * The success branch updates view-model state in a fixed order before anything is emitted, so
 * downstream collectors observe state already changed.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

// Sorts the loaded ad games, marks them and registers them with the view model before passing them on;
// failures are passed on unchanged.
internal class ADListFlowCollector(
    private val collector: FlowCollector<Result2<List<WrapGameBean>>>,
    private val model: HotRecommendViewModel
): FlowCollector<Result2<HashMap<*, WrapGameBean>>> {

    override suspend fun emit(value: Result2<HashMap<*, WrapGameBean>>) {
        collector.emit(
            when (value) {
                is Result2.Success -> {
                    // Map keys are dropped; values sort by tapAD offset ascending, and missing
                    // offsets, being null, come first.
                    val list = value.value.values
                        .sortedWith(AdPriorityComparator())
                        .map {
                            it.copy(filterTapAD = true)
                        }
                    // Needs at least ten ads: nine disables the list, ten enables it.
                    model.setAdListEnabled(list.size >= 10)
                    model.callInsertFirstPendingGame(list)

                    // The list is added both here and to loadedGames, with filtering and reporting
                    // between; an empty map still runs every call.
                    model.mAdTaskGames.addAll(list)
                    model.callFilterGames(list)
                    model.callReportADList(list.mapNotNull { it.tapAD?.appId })
                    model.loadedGames.addAll(list)
                    Result2.Success(list)
                }
                is Result2.Failure -> {
                    value
                }
            }
        )
    }

}
