/*
 * Serializable holder of one gameId, which has no default value.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.Serializable

@Serializable
data class UserLikeReq(
    val gameId: Long
)
