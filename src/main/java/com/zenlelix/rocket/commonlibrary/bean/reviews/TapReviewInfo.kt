/*
 * Serializable review record in which only score is required and other fields default to 0 or
 * null, with snake_case JSON keys mapped through SerialName.
 */
package com.zenlelix.rocket.commonlibrary.bean.reviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapReviewInfo(
    val id: Long = 0,
    val score: Int,
    @SerialName("played_tips")
    val playedTips: String? = null,
    val author: TapUserInfo? = null,
    @SerialName("updated_time")
    val updatedTime: Long = 0,
    @SerialName("created_time")
    val createdTime: Long = 0,
    val contents: TapContent? = null
)
