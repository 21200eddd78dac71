/*
 * Describes one bulletin-board entry decoded from JSON. Every field is nullable and defaults to
 * null, so any key may be missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameBoardItem(
    @SerialName("content")
    val content: String? = null,
    @SerialName("game_icon")
    val gameIcon: String? = null,
    @SerialName("small_icon")
    val smallIcon: String? = null,
    @SerialName("jump_link")
    val jumpLink: String? = null,

    @SerialName("item_type")
    val item_type: Int? = null,
    @SerialName("wrapGameBean")
    val wrapGameBean: WrapGameBean? = null,
    @SerialName("bannerMask")
    val bannerMask: String? = null,
)
