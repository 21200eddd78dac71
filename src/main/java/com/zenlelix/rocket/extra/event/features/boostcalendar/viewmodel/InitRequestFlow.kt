/*
 * Builds a cold flow that, on each collection, emits one successful page result holding an empty
 * mutable list, with 0 as its second argument.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResultImpl
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 发出空列表结果的请求流
 */
internal class InitRequestFlow {

    fun build(): Flow<Result2<PageResultImpl<GameBean>>> {
        return flow {
            emit(Result2.Success(PageResultImpl(mutableListOf(), 0)))
        }
    }
}
