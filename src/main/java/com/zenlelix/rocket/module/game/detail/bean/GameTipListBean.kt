/*
 * Serializable tips for one game, split into information and tool lists; missing game_id decodes
 * as 0.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTipListBean(
    @SerialName("game_id")
    val gameId: Long = 0L,
    var information: List<GameTipInfoBean>? = null,
    var tool: List<GameTipToolBean>? = null,
)
