/*
 * Request body whose check code is serialized under the key check_value.
 */
package com.zenlelix.rocket.sdk.ad.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchEndReq(
    @SerialName("check_value")
    val checkCode: String
)
