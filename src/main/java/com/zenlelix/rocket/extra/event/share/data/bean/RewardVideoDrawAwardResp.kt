/*
 * Decodes a draw-award reply whose "list" key, when absent, yields an empty pack list.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RewardVideoDrawAwardResp(
    @SerialName("list")
    val list: List<RewardVideoDrawAwardPack> = emptyList()
)
