/*
 * Pairs a game_id with a duration for one game; either key, if missing, decodes as 0.
 */
package com.zenlelix.rocket.service.user.data.impl.time.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActionLikeItem(
    @SerialName("game_id")
    val gameId: Long = 0,
    val duration: Long = 0
)
