/*
 * Collector that stores each non-null game list it receives as the pages of the shared page
 * result. A null emission leaves the earlier pages in place.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import kotlinx.coroutines.flow.FlowCollector

private class PageResultSetter(private val result: PageResultImpl<GameBean>) : FlowCollector<MutableList<GameBean>?> {
    override suspend fun emit(value: MutableList<GameBean>?) {
        value?.let {
            result.pages = it
        }
    }
}
