/*
 * Collector pairing two outcomes: a successful list is appended to the view model's
 * download-pending games via AddADListAction, while a failure bumps the shared failure counter
 * through RequestFailureCounter. Nothing is emitted further downstream.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ResultEmitter(
    private val model: HotRecommendViewModel,
    private val requestFailedCount: Ref.IntRef
) : FlowCollector<Result2<List<WrapGameBean>>> {

    override suspend fun emit(value: Result2<List<WrapGameBean>>) {
        value.onSuccess(AddADListAction(model))
        value.onFailure(RequestFailureCounter(requestFailedCount))
    }

}
