/*
 * Serializable award condition whose type holds a WelfareCondition ordinal, defaulting to RegDays,
 * while value and needCount default to zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AwardConditionInfo(
    @SerialName("type")
    val type: Int? = WelfareCondition.RegDays.ordinal,
    @SerialName("value")
    val value: Int? = 0,
    @SerialName("need_count")
    val needCount: Int? = 0
)
