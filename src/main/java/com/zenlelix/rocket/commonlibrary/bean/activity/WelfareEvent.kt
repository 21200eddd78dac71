package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One event of the rewards tab: its cover, title, time span (seconds from the server, turned into
 * milliseconds by the event source) and the link it opens.
 */
@Serializable
data class WelfareEvent(
    val image: String = "",
    val title: String = "",
    @SerialName("begin_time")
    val startTime: Long = 0,
    @SerialName("end_time")
    val endTime: Long = 0,
    val uri: String = "",
)
