/*
 * Holds one game's entry in a DayInfo game list, decoded by kotlinx.serialization from snake_case
 * keys; any absent key falls back to zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostCalendarGameInfo(
    @SerialName("count")
    val count: Int = 0,
    @SerialName("game_id")
    val gameID: Long = 0L,
    @SerialName("app_id")
    val appId: Long = 0L,
    @SerialName("total_time")
    val totalTime: Int = 0
)
