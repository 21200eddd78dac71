/*
 * Supplies the initial request for the game page list. Whatever page and request parameters it
 * receives, it returns a flow that emits one empty successful page through EmptyPageFlow.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.commonlibrary.net.RequestParams
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageQueryParams
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private class InitRequestFunction {
    suspend operator fun invoke(
        pageParams: PageQueryParams<PageResultImpl<GameBean>>,
        requestParams: RequestParams<PageResultImpl<GameBean>>
    ): Flow<ApiResult<PageResultImpl<GameBean>>> {
        // The flow is cold, so the body runs again on each collection. Every collector gets its
        // own single empty emission, and then the flow completes.
        return flow {
            EmptyPageFlow(this)
        }
    }
}
