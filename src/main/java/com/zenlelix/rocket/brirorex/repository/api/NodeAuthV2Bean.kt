/*
 * Holds server time, an access token and optional server info, defaulting to zero, empty and null.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class NodeAuthV2Bean(
    val serverTime: Long = 0,
    val accToken: String = "",
    val boosterServerInfo: BoosterServerInfoBean? = null
)
