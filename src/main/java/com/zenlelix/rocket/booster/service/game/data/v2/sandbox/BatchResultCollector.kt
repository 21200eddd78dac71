/*
 * Collects batch translation results and hands each one to a BatchResultHandler, which writes the
 * translations into the server's cache.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateBatchBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class BatchResultCollector(
    private val srcList: List<String>,
    private val outer: TapBoxTranslateServerImpl,
    private val fixTextList: List<String>

) : FlowCollector<Result2<TranslateBatchBean>> {

    override suspend fun emit(value: Result2<TranslateBatchBean>) {
        // A new handler is built for each emission and shares srcList and fixTextList, whose
        // indices must line up with the response's destContent.
        value.onSuccess(
            BatchResultHandler(
                srcList,
                outer,
                fixTextList
            )
        )
    }

}
