/*
 * Answers review requests by passing filter, pageSize and pageIndex, in that order, to a ReviewApi
 * created on first use, as its app id, limit and offset.
 */
package com.zenlelix.rocket.module.game.detail.review.repository

import com.zenlelix.rocket.commonlibrary.review.ReviewService
import com.zenlelix.rocket.module.game.detail.review.ds.ReviewApi

internal class ReviewRepository : ReviewService {

    private val api by lazy { ReviewApi() }

    override suspend fun request(filter: String, pageSize: Int, pageIndex: Int) = api.fetchReviews(filter, pageSize, pageIndex)

}
