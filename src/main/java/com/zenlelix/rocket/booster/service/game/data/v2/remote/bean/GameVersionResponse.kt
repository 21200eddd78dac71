/*
 * Decodes a JSON body carrying one required version string, ver.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class GameVersionResponse(
    val ver: String
)
