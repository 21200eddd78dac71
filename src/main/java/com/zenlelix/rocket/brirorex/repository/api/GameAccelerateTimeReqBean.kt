/*
 * Request model that pairs a game_id and a node_id with a duration, all required.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class GameAccelerateTimeReqBean(
    val game_id: Long,
    val node_id: Int,
    val duration: Long
)
