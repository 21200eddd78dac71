/*
 * Holds a decoded JSON response with a required numeric code and three optional text fields.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing text keys decode as empty strings, but a missing code makes decoding fail.
 */
@Serializable
data class TapTapProfileData(
    @SerialName(value = "code") val code: Int,
    @SerialName(value = "msg") val msg:String = "",
    @SerialName(value = "error") val error:String = "",
    @SerialName(value = "error_description") val error_description: String = "",
)
