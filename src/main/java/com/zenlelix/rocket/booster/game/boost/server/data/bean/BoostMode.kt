/*
 * Serializable boost mode entry where two fields map to snake_case JSON keys, and every field has
 * a default so absent keys still decode.
 */
package com.zenlelix.rocket.booster.game.boost.server.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostMode(
    val name: String = "",
    val desc: String = "",
    val type: Int = 0,
    @SerialName("card_types")
    val cardTypes: List<Int> = emptyList(),
    @SerialName("mna_enabled")
    val mnaEnable: Boolean = false,
)
