/*
 * Flow adapter that turns a flow of ApiResult game lists into a flow of plain lists by collecting
 * through NonNullGameCollector. The resulting flow skips failed results.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullGameFlow(
    private val flow: Flow<ApiResult<List<GameBean>>>,
) : Flow<List<GameBean>> {

    override suspend fun collect(collector: FlowCollector<List<GameBean>>) {
        // Upstream runs lazily, on each collection, and its exceptions propagate unchanged to the
        // caller.
        flow.collect(NonNullGameCollector(collector))
    }

}
