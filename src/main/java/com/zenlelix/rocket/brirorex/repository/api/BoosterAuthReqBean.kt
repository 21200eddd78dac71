package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

/**
 * Body of `v1/booster/auth`: the game, the modes the nodes must serve, the chosen region, the
 * ciphers this device offers, its country code and 1 for a reconnect. Property names are the
 * JSON keys.
 */
@Keep
data class BoosterAuthReqBean(
    val game_id: Long,
    val modes: List<Int>,
    val region_id: Int,
    val arch: String,
    val country_code: String,
    val reconnect: Int
)
