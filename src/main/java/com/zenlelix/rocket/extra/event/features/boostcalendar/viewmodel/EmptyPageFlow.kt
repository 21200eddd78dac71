/*
 * Emits one successful result into the given collector, holding a page built from an empty list
 * and 0L. It lets a list flow start with a page that has no games, without making a request.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import kotlinx.coroutines.flow.FlowCollector

private object EmptyPageFlow {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<PageResultImpl<GameBean>>>) {
        collector.emit(ApiResult.Success(PageResultImpl(arrayListOf(), 0L)))
    }
}
