/*
 * Wraps the decoded list of DayInfo days; an absent list key yields an empty list.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostTimeData(
    @SerialName("list")
    val list: List<DayInfo> = emptyList()
)
