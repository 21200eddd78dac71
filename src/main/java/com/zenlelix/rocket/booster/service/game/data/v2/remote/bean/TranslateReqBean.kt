/*
 * Serializable payload that pairs a game id with source text under snake_case JSON keys; both
 * fields are nullable and default to null.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranslateReqBean(

    @SerialName("game_id")
    val gameId: Long? = null,

    @SerialName("src_text")
    val srcText: String? = null

)
