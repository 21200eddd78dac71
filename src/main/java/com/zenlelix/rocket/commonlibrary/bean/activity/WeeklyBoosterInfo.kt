/*
 * Carries a serializable day count, where a missing days field decodes as zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class WeeklyBoosterInfo(
    val days: Int = 0
)
