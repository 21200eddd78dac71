/*
 * Serializable pair of a gameId and a duration, both defaulting to zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.Serializable

@Serializable
data class UserLifeTime(
    var gameId: Long = 0,
    var duration: Long = 0
)
