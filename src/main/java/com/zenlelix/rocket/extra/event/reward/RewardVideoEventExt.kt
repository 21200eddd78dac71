/*
 * Extension helpers on RewardVideoEvent that total award values of one type and derive watch
 * progress from its watch and award counters.
 */
package com.zenlelix.rocket.extra.event.reward

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent

fun RewardVideoEvent.sumAwardByType(type: AwardType): Long {
    // An item counts when its type equals the enum's ordinal; a null pack or group list yields 0.
    return awardPack?.groups?.sumOf { group ->
        group.items.filter {
            it.type == type.ordinal
        }.sumOf { it.value }
    } ?: 0L
}

// Watches counted in the current award period; once all awards are reached, the full period count.
fun RewardVideoEvent.calcRemainingCount(): Int {
    return if (watchedCount >= watchCount * awardMaxCount) {
        watchCount
    } else {
        // With watchCount 3, awardMaxCount 3, awardedCount 2 and watchedCount 7, this gives 7 - 6
        // = 1.
        val rawCount = watchedCount - awardedCount * watchCount
        rawCount
    }
}

fun RewardVideoEvent.hasMultipleTimes(): Boolean {
    return awardMaxCount > 1
}

fun RewardVideoEvent.hasMultiplePeriods(): Boolean {
    return watchCount > 1
}
