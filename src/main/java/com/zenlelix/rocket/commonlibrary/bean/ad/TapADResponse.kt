/*
 * Holds a decoded ad response; a missing ads or request_id key falls back to an empty list or
 * string.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * spaceId has no SerialName, so its JSON key stays camelCase.
 */
@Serializable
data class TapADResponse(
        val ads: List<TapAD> = listOf(),
        @SerialName("request_id")
        val requestId: String = "",
        val spaceId: Long? = null
)
