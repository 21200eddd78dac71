/*
 * Serializable activity payload: optional weekly booster data and a count, both null when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivitySpecial(
    @SerialName("weekly_booster")
    val weeklyBooster: WeeklyBoosterInfo? = null,
    @SerialName("count")
    val count: Int? = null
)
