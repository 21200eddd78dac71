/*
 * Describes one game's operator content as decoded from JSON: a game id plus the pendant and
 * announcement entries, each a content and url pair.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to null rather than empty when their keys are missing, so readers must
 * null-check them.
 */
@Serializable
data class GameOperator(
    @SerialName("game_id") val gameId: String = "",
    @SerialName("pendant") val operatorItems: List<GameOperatorItems>? = null,
    @SerialName("announcement") val announcements: List<GameOperatorItems>? = null
)
