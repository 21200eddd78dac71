/*
 * Serializable ad record whose JSON keys project_id and track_id map onto appId and traceId.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every field has a default, so any key may be absent; material, via and score then stay null.
 */
@Serializable
data class TapAD(
    val offset: Int = 0,
    @SerialName("project_id")
    val appId: Long = 0,
    @SerialName("space_id")
    val spaceId: Long = 0,
    @SerialName("track_id")
    val traceId: String = "",
    val material: Material? = null,
    val via: String? = null,
    val requestId: String = "",
    val score: Float? = null
)
