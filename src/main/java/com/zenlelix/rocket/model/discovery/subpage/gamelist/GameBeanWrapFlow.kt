/*
 * Adapts an untyped upstream flow to a Result2<WrapGameBeanPage> flow, passing upstream values to
 * a GameBeanWrapCollector built with the downstream collector, page and model.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.bean.ad.paging.WrapGameBeanPage
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GameBeanWrapFlow(
    private val upstream: Flow<*>,
    private val page: WrapGameBeanPage,
    private val model: GameListViewModel,
) : Flow<Result2<WrapGameBeanPage>> {
    override suspend fun collect(collector: FlowCollector<Result2<WrapGameBeanPage>>) {
        // Every collect call builds a new collector and collects upstream again.
        upstream.collect(
            GameBeanWrapCollector(
                downstream = collector,
                page = page,
                model = model,
            )
        )
    }
}
