/*
 * Searches every item in every group of an award's pack by AwardType ordinal; a missing pack or
 * groups counts as no match.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardItem
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType

fun ActivityAward.findTimeSecondItem(): AwardItem? {
    // Returns the first TimeSecond item in group order.
    return awardPack?.groups
        ?.flatMap { group -> group.items }
        ?.firstOrNull { it.type == AwardType.TimeSecond.ordinal }
}
fun ActivityAward.hasPackItem(): Boolean {
    return awardPack?.groups
        ?.any { group -> group.items.any { item -> item.type == AwardType.AwardPack.ordinal} } ?: false
}
