/*
 * Batch translation result under JSON keys game_id and dest_texts; an absent key decodes as null.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateBatchBean(@SerialName("game_id") val gameId: Long? = null,
                              @SerialName("dest_texts") val destContent: List<String>? = null)
