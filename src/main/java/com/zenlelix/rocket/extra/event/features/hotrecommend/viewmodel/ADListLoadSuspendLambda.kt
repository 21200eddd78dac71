/*
 * Extension that emits exactly one successful, empty ad-game list into the receiving collector; it
 * never emits a failure.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<List<WrapGameBean>>>.emitEmptyADList() {
    emit(Result2.Success(listOf()))
}
