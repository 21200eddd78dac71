/*
 * Single-text translation result under JSON keys game_id and dest_text; unlike the batch bean it
 * holds one string.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateBean(@SerialName("game_id") val gameId: Long? = null,
                         @SerialName("dest_text") val destContent: String? = null)
