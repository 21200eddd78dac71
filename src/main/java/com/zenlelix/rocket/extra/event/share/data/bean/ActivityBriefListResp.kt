/*
 * Serializable wrapper for a list of activity briefs; a missing list key decodes as empty.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class ActivityBriefListResp(
    val list: List<ActivityBrief> = emptyList()
)
