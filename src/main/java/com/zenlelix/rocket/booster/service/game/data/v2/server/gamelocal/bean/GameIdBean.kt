/*
 * Pairs a game id with an optional app id; a missing game_id decodes as 0, a missing app_id as
 * null.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server.gamelocal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameIdBean(
    @SerialName("game_id")
    val gameId: Long = 0,
    @SerialName("app_id")
    val appId: Long? = null,
)
