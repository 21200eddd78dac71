/*
 * One claimable award: its display text, activity and award ids, and its kind, NORMAL unless set.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide.model

data class AvailableAwardVO(
    val name: String,
    val desc: String,
    val activityId: Long,
    val awardId: Long,
    val successHint: String,
    val type: AwardType = AwardType.NORMAL,
) {
    enum class AwardType {
        WATCH_AD,
        NORMAL
    }
}
