package com.zenlelix.rocket.commonlibrary.review

import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfoListBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Service that provides access to game reviews.
 */
interface ReviewService {

    /**
     * Requests a page of reviews for the provided [filter].
     */
    suspend fun request(
        filter: String,
        pageSize: Int = 10,
        pageIndex: Int = 0
    ): Flow<out Result2<TapReviewInfoListBean>>
}
