/*
 * Pairs a game id with a boolean result, defaulting to 0 and false.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.Serializable

@Serializable
data class UserActionResult(var gameId: Long = 0L, var result: Boolean = false)
