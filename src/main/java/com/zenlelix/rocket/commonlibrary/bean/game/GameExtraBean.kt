/*
 * Game counters decoded from snake_case keys; likeNum has no default, so decoding fails when
 * like_num is missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameExtraBean(
    @SerialName("booster_num")
    val boostNum: Int = 0,
    @SerialName("game_id")
    val gameId: Long = 0,
    @SerialName("like_num")
    val likeNum: Int,
) {
}
