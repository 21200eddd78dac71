/*
 * Serializable review record with author, score, timestamps and content.
 */
package com.zenlelix.rocket.module.game.detail.review.bean

import com.zenlelix.rocket.commonlibrary.bean.reviews.TapUserInfo
import kotlinx.serialization.Serializable

@Serializable
data class TapReviewInfo(
    val id: Long = 0,
    val score: Int,
    val played_tips: String? = null,
    val author: TapUserInfo? = null,

    val updated_time: Long = 0,

    val created_time: Long = 0,
    val contents: TapContent? = null,
)
