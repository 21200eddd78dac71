/*
 * Wraps the game_operator JSON list of GameOperator entries; a missing key decodes as an empty
 * list.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameOperatorData(
    // 游戏运营位
    @SerialName("game_operator") val games: List<GameOperator> = emptyList()
)
