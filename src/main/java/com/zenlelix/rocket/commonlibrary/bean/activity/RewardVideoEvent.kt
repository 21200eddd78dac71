package com.zenlelix.rocket.commonlibrary.bean.activity

import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 激励视频活动
 */
@Serializable
class RewardVideoEvent(
    /**
     * 提示开关
     */
    @SerialName("tip_enable")
    private val tipEnable: Int = 0,
    /**
     * 奖励总数量
     */
    @SerialName("award_max_count")
    val awardMaxCount: Int = 0,
    /**
     * 奖包
     */
    @SerialName("award_pack")
    val awardPack: AwardPack? = null,
    /**
     * 已被领取奖励的数量
     */
    @SerialName("awarded_count")
    val awardedCount: Int = 0,
    /**
     * 领取状态
     */
    @SerialName("awarded_status")
    val awardedStatus: Int = 0,
    /**
     * 事件ID
     */
    @SerialName("id")
    private val rewardId: Long = -1L,
    /**
     * 观看次数
     */
    @SerialName("watch_count")
    val watchCount: Int = 0,
    /**
     * 已观看次数
     */
    @SerialName("watched_count")
    val watchedCount: Int = 0,
    /**
     * 每周加速器奖励开关
     */
    @SerialName("weekly_booster_enable")
    val weeklyBoosterEnable: Int = 0,
    /**
     * 广告平台序号
     */
    @SerialName("type")
    val adTypeCode: Int = AdPlatform.GroMore.ordinal,
    /**
     * 广告位ID，默认值按构建类型选择
     */
    @SerialName("app_id")
    val slotId: String = if (BoosterState2.getAppBuildConfig()?.isRelease == true) "YOUR_RELEASE_SLOT_ID" else "YOUR_DEBUG_SLOT_ID",
    /**
     * 观看时长
     */
    @SerialName("watch_time")
    val watchTime: Int = 0
) {
    // Falls back to GroMore when the type code is out of range
    @Transient
    val adType: AdPlatform =
        kotlin.runCatching { enumValues<AdPlatform>()[adTypeCode] }.getOrDefault(AdPlatform.GroMore)
}
