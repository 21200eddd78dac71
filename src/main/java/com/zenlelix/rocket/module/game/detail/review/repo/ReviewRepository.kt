/*
 * Forwards each review-list request for an id to one ReviewDataSource and returns its Flow of
 * ApiResult unchanged.
 */
package com.zenlelix.rocket.module.game.detail.review.repo

import com.zenlelix.rocket.commonlibrary.net.ApiResult
import com.zenlelix.rocket.module.game.detail.review.bean.TapReviewInfoListBean
import com.zenlelix.rocket.module.game.detail.review.ds.ReviewDataSource
import kotlinx.coroutines.flow.Flow

internal class ReviewRepository {

    /**
     * Built on the first fetch, then reused by every later call on this repository.
     */
    private val dataSource by lazy { ReviewDataSource() }

    suspend fun fetchReviews(id: String): Flow<ApiResult<TapReviewInfoListBean>> {
        return dataSource.fetchReviews(id)
    }
}
