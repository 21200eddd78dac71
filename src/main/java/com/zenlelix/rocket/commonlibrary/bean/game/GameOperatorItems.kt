/*
 * One text and link pair used for both pendants and announcements; either field may be null.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.Serializable

@Serializable
data class GameOperatorItems(
    val content: String? = null,
    val url: String? = null
)
