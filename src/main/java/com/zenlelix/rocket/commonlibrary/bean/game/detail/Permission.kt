/*
 * Decodes a string list plus the JSON key permission_type; absent keys stay null.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Permission(
    val permission :List<String>? = null,
    @SerialName("permission_type")
    val permissionType :String? = null
)
