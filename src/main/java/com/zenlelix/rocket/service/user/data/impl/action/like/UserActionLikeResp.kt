/*
 * Wraps the user_likes JSON array of like items; a missing array decodes as an empty list.
 */
package com.zenlelix.rocket.service.user.data.impl.action.like

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActionLikeResp(
    @SerialName("user_likes")
    val userLikes: List<UserActionLikeItem> = arrayListOf()
)
