/*
 * Decodes a recommended game list with kotlinx.serialization; missing game_ids or total become an
 * empty list or 0, while a missing ad_tags stays null.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendGameListBean(
        @SerialName("game_ids") val gameIds: List<Long> = emptyList(),
        @SerialName("total") val total: Int = 0,
        @SerialName("ad_tags") val adTags: List<String>? = null,
)
