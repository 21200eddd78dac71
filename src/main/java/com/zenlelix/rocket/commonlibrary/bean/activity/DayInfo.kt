/*
 * Pairs a day_time value with that day's BoostCalendarGameInfo list; absent keys decode as zero or
 * empty.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DayInfo(
    @SerialName("day_time")
    val dayTime: Long = 0,
    @SerialName("game_list")
    val gameList: List<BoostCalendarGameInfo> = emptyList()
)
