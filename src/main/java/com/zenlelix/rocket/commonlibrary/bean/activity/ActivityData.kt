package com.zenlelix.rocket.commonlibrary.bean.activity

import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.commonlibrary.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 活动实体
 */
@Serializable
data class ActivityData(
    val id: Long? = null,
    val title: String? = null,
    val desc: String? = null,
    @SerialName("start_time") val startTime: Long = 0L,
    @SerialName("end_time") val endTime: Long = 0L,
    @SerialName("draw_url") val drawUrl: String? = null,
    val weight: Int = 0,
    val type: Int = ActivityType.Normal.ordinal,
    @SerialName("bg_pic") val bgPic: String? = null,
    @SerialName("award_list") val awardList: List<ActivityAward> = emptyList(),
    @SerialName("draw_type") val drawType: Int = TriggerMode.Manual.ordinal,
    val special: ActivitySpecial? = null,
    @SerialName("app_id") val appId: Long? = null,
    val highLightTextColor: String = String.format("#%08X", ColorUtils.getColor(
        R.color.GB_Primary_TapBlue)),
    val highLightBgColor: String = String.format("#%08X", ColorUtils.getColor(
        R.color.GB_Primary_TapBlue_BG)),
)
