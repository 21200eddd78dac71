/*
 * Terminal collector that ignores successful results and, for each failure, increments the IntRef
 * through RequestFailureCounterC; the IntRef is held by reference, so the caller's counter sees
 * every increment.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FailureCounterEmitter(
    private val requestFailedCount: Ref.IntRef
) : FlowCollector<Result2<List<WrapGameBean>>> {

    override suspend fun emit(value: Result2<List<WrapGameBean>>) {
        value.onFailure(RequestFailureCounterC(requestFailedCount))
    }
}
