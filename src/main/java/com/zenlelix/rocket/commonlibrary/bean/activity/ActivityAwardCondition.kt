/*
 * Serializable wrapper whose award-condition list is null when the JSON omits it.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class ActivityAwardCondition(
    val list: List<AwardConditionInfo>? = null,
)
