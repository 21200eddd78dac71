/*
 * Serializable share config; iconUrl is null when the JSON omits it.
 */
package com.zenlelix.rocket.repository.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ShareConfigDto(
    val iconUrl: String? = null
)
