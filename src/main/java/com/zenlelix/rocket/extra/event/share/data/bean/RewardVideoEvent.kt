/*
 * Describes one reward-video entry decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto camelCase properties.
 */
package com.zenlelix.rocket.extra.event.share.data.bean

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardPack
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode without error: counts and flags become 0,
 * awardPack becomes null and id becomes -1.
 */
@Serializable
class RewardVideoEvent(
    @SerialName("tip_enable")
    val tipEnable: Int = 0,
    @SerialName("award_max_count")
    val awardMaxCount: Int = 0,
    @SerialName("award_pack")
    val awardPack: AwardPack? = null,
    @SerialName("awarded_count")
    val awardedCount: Int = 0,
    @SerialName("awarded_status")
    val awardedStatus: Int = 0,
    @SerialName("id")
    val id: Long = -1,
    @SerialName("watch_count")
    val watchCount: Int = 0,
    @SerialName("watched_count")
    val watchedCount: Int = 0,
)
