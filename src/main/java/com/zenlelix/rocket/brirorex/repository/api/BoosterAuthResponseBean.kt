/*
 * Response model with a nullable booster_node list; @Keep preserves names for Gson.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterAuthResponseBean(
    val booster_node: List<BoosterAuthNodeBean>?
)
