/*
 * Response wrapper reading the JSON "list" array into boost modes, left empty when absent.
 */
package com.zenlelix.rocket.booster.game.boost.server.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostModeListResp(
    @SerialName("list")
    val modes: List<BoostMode> = emptyList()
)
