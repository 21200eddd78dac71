/*
 * Appends every non-null ad in each emitted map to the view model's adGameList, in the map's
 * iteration order and without removing duplicates.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import kotlinx.coroutines.flow.FlowCollector

internal class AdMapCollector(
    private val viewModel: RecommendViewModel
) : FlowCollector<HashMap<Int, WrapGameBean>> {
    override suspend fun emit(value: HashMap<Int, WrapGameBean>) {
        value.keys.toList().map {
            value[it]?.let { adBean ->
                viewModel.adGameList.add(adBean)
            }
        }
    }

}
