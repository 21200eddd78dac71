/*
 * Serializable request body with one integer field sent under the key day_time.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteRecordReq(
    @SerialName("day_time")
    val dayTime: Int
)
