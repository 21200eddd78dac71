/*
 * Serializable login payload; when a field is missing, its default applies: uid 0, expire_at -1,
 * empty token.
 */
package com.zenlelix.rocket.user.repository.datasource

import kotlinx.serialization.Serializable

@Serializable
data class LoginInfoData(
    val uid: Long = 0,
    val expire_at: Long = -1,
    val create_at: Long? = null,
    val token: String = "",
    val new_id: String = ""
)
