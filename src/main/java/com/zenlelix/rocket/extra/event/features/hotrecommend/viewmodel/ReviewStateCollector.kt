package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Use this where only the flow's side effects matter, since no state reaches observers.
 */
class ReviewStateCollector : FlowCollector<Result2<TapReviewInfoListBean>> {
    override suspend fun emit(state: Result2<TapReviewInfoListBean>) {
        // Emitted values are ignored; collecting only drives the flow.
    }
}
