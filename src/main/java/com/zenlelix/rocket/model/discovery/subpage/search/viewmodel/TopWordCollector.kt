/*
 * Pushes each top word that the flow emits into the view model state by passing a
 * SetTopWordItemUpdater to setState.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import kotlinx.coroutines.flow.FlowCollector

class TopWordCollector(
    private val viewModel: DiscoverySearchViewModel
) : FlowCollector<TopWordItem> {

    override suspend fun emit(value: TopWordItem) {
        viewModel.setState(
            SetTopWordItemUpdater(value)
        )
    }

}
