/*
 * Request for batch translation, sending the game id, api_type and src_texts list under those JSON
 * keys; every field defaults to null.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateBatchReqBean(@SerialName("game_id") val gameId: Long? = null,
                                 @SerialName("api_type") val apiType: Long? = null,
                                 @SerialName("src_texts") val srcTextList: List<String>? = null)
