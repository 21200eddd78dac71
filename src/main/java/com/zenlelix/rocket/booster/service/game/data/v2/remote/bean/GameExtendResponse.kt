/*
 * Decoded reply with an optional list of GameExtraBean. A missing games key gives null.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import kotlinx.serialization.Serializable

@Serializable
data class GameExtendResponse(
    val games: List<GameExtraBean>? = null
)
