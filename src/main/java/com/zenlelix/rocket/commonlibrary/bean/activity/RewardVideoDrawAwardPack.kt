/*
 * Serializable AwardItem list with a pack id; absent fields default to empty and 0.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RewardVideoDrawAwardPack(
    val list: List<AwardItem> = emptyList(),
    @SerialName("pack_id")
    val packId: Long = 0L,
)
