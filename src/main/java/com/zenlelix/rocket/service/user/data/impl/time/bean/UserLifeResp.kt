/*
 * Wraps the user_lifes JSON array of per-game duration items; if absent, it decodes as empty.
 */
package com.zenlelix.rocket.service.user.data.impl.time.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLifeResp(
    @SerialName("user_lifes")
    val userLife: List<UserActionLikeItem> = arrayListOf()
)
