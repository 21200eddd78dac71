/*
 * Card validity and paid-period timestamps decoded from snake_case JSON keys through
 * kotlinx.serialization.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each absent key decodes as 0, which cannot be told apart from an explicitly sent zero.
 */
@Serializable
data class UserCardTime(
    @SerialName("end_time")
    val endTime: Long = 0,
    @SerialName("start_time")
    val startTime: Long = 0,
    @SerialName("server_time")
    val serverTime: Long = 0,
    @SerialName("paid_start_time")
    val paidStartTime: Long = 0,
    @SerialName("paid_end_time")
    val paidEndTime: Long = 0,
)
