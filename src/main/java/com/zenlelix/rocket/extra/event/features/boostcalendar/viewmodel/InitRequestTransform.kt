/*
 * Request transform for the first page load that makes no request: it ignores the page request and
 * its params and returns a flow that emits one empty successful result.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageRequest
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import com.zenlelix.rocket.commonlibrary.network.BoosterRequestParams
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 * 初始请求：直接返回空列表结果
 */
internal class InitRequestTransform : suspend (PageRequest<PageResultImpl<GameBean>>, BoosterRequestParams<PageResultImpl<GameBean>>) -> Flow<Result2<PageResultImpl<GameBean>>> {
    override suspend fun invoke(
        request: PageRequest<PageResultImpl<GameBean>>,
        params: BoosterRequestParams<PageResultImpl<GameBean>>
    ): Flow<Result2<PageResultImpl<GameBean>>> {
        // A new flow is built on each call, so each invocation gets its own empty list.
        return InitRequestFlow().build()
    }
}
