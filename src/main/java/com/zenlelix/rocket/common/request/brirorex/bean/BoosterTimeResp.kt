/*
 * Serializable response holding one timestamp, which defaults to 0 when absent.
 */
package com.zenlelix.rocket.common.request.brirorex.bean

import kotlinx.serialization.Serializable

@Serializable
data class BoosterTimeResp(
    val timestamp: Long = 0
)
