/*
 * Decodes one banner entry with kotlinx.serialization from snake_case keys; a missing key falls
 * back to its default, an empty string, or -1 for game_id.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerItemBean(
        @SerialName("title") val title: String = "",
        @SerialName("description") val description: String = "",
        @SerialName("game_id") val gameId: Long = -1,
        @SerialName("url") val url: String = "",
)
