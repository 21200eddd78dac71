/*
 * Response wrapper whose detail_operator JSON field holds the per-game tip lists; absent means
 * null.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameTipListBeanResp(
    @SerialName("detail_operator")
    val operator: List<GameTipListBean>? = null,
)
