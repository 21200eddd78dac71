/*
 * A serializable pair of a nullable tapid and a newUID with a default.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapIdNewUidResponse(
    val tapid: String?,
    val newUID: String = ""
)
