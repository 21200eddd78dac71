/*
 * Merges a review result and an app-info result into a copy of the held game bean, then posts it
 * to the view model's game live data as a success.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.result.Resource

internal class ReviewGameMerger(
    private val model: HotRecommendViewModel,
    private val wrapGameBean: WrapGameBean
) : suspend (Result2<TapReviewInfoListBean>, Result2<List<TapAppInfo>>) -> Unit {
    override suspend fun invoke(
        reviewState: Result2<TapReviewInfoListBean>,
        gameState: Result2<List<TapAppInfo>>
    ) {
        // A failed result or an empty app list gives null rather than an error, so the posted
        // resource is a success even when both calls fail.
        val tapAppInfo = (gameState as? Result2.Success)?.value?.firstOrNull()
        val reviewInfoList = (reviewState as? Result2.Success)?.value

        model.readGameLiveData().postValue(
            Resource.Success(
                wrapGameBean.copy(
                    tapAppInfo = tapAppInfo,
                    reviews = reviewInfoList?.reviews
                )
            )
        )
    }
}
