/*
 * A serializable wrapper around a single nullable id_token string.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapTapLoginDto(
    val id_token: String?
)
