/*
 * Holds a tip's title, description, optional color and link for kotlinx.serialization.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTipInfoBean(
    val title: String = "",
    val description: String = "",
    val color: String? = null,
    @SerialName("scheme_url")
    val uri: String = "",
)
