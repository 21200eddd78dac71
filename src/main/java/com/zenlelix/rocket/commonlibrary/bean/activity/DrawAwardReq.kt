/*
 * Serializable pair of activity and award IDs; with no defaults, decoding fails if either key is
 * absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DrawAwardReq(
    @SerialName("activity_id")
    val activityId: Long,
    @SerialName("award_id")
    val awardId: Long
)
