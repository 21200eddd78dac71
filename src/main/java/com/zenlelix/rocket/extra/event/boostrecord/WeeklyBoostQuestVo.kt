/*
 * One weekly quest: activity and award ids, three day counts, and its AwardDrawStatus.
 */
package com.zenlelix.rocket.extra.event.boostrecord

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus

data class WeeklyBoostQuestVo(
    val activityId: Long,
    val awardId: Long,
    val totalDays: Int,
    val remainDays: Int,
    val rewardDays: Int,
    val status: AwardDrawStatus
)
