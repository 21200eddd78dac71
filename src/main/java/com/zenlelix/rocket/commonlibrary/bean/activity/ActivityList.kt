/*
 * Serializable wrapper for activities; a missing list key decodes to an empty list.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class ActivityList(
    val list: List<ActivityData> = emptyList(),
)
