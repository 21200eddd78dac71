/*
 * Serializable holder that pairs a list of award items with a pack id read from the "pack_id" key.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is missing, decoding uses the default: an empty list or id 0.
 */
@Serializable
class RewardVideoDrawAwardPack(
    val list: List<AwardItem> = listOf(),
    @SerialName("pack_id")
    val packId: Long = 0L
)
