/*
 * Serializable update response; UpdateStatus defaults to 0 when the JSON omits it.
 */
package com.zenlelix.rocket.repository.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ResponseUpdateJson(
    val UpdateStatus: Int = 0,
)
