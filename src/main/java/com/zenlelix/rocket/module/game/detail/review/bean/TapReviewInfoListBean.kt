/*
 * Serializable holder for a review list; when the list field is absent, reviews decodes to null.
 */
package com.zenlelix.rocket.module.game.detail.review.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapReviewInfoListBean(
    val reviews: List<TapReviewInfo>? = null
)
