/*
 * Serializable wrapper whose reviews list defaults to null when absent from input.
 */
package com.zenlelix.rocket.commonlibrary.bean.reviews

import kotlinx.serialization.Serializable

@Serializable
data class TapReviewInfoListBean(
    val reviews: List<TapReviewInfo>? = null
)
