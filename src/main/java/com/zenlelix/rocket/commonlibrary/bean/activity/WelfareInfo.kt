/*
 * Holds the decoded welfare payload: events, top and middle entries, and server time.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing lists decode as empty, but a missing server_time fails decoding.
 */
@Serializable
data class WelfareInfo(
    @SerialName("activities")
    val events: List<WelfareEvent> = emptyList(),
    val tops: List<WelfareEntry> = emptyList(),
    val middles: List<WelfareEntry> = emptyList(),
    @SerialName("server_time")
    val serverTime: Long,
)
