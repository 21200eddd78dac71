/*
 * Decodes one game's like flag from JSON; is_like is required, while a missing game_id becomes 0.
 */
package com.zenlelix.rocket.service.user.data.impl.action.like

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActionLikeItem(
    @SerialName("game_id")
    val gameId: Long = 0,
    @SerialName("is_like")
    val isLike: Boolean
)
