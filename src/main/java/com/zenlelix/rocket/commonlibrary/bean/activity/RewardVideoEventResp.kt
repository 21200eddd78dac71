package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 激励视频活动列表
 */
@Serializable
class RewardVideoEventResp(
    @SerialName("ads")
    val ads: List<RewardVideoEvent> = emptyList(),
)
