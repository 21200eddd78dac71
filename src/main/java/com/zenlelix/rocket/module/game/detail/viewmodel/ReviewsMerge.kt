/*
 * Merges a detail result and a review result into one Resource: a failed detail emits an error and
 * stops, otherwise tips and info are copied into a new bean, up to four reviews are added, and
 * success is emitted.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import kotlinx.coroutines.flow.FlowCollector

internal class ReviewsMerge {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<DetailHolderBean>>,
        detailResult: Result2<DetailHolderBean>,
        reviewResult: Result2<TapReviewInfoListBean>) {

        (detailResult as? Result2.Failed)?.let {
            collector.emit(Resource.Error(it.throwable))
            return
        }

        // 数据①
        val dataMerge = DetailHolderBean().apply {
            (detailResult as? Result2.Success)?.let {
                tip = it.value.tip
                info = it.value.info
            }
        }

        // 数据②
        (reviewResult as? Result2.Success)?.let {
            // A failed review result or a null list leaves review null while the detail still
            // succeeds.
            dataMerge.review = it.value?.reviews?.take(4)
        }

        // 数据统一处理
        collector.emit(Resource.Success(dataMerge))
    }
}
