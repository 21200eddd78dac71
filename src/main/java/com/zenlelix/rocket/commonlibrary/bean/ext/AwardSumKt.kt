/*
 * Totals matching item values across pack groups: values 5, 7 and 3 give 15; a null pack gives 0.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType

fun ActivityAward.sumAwardByType(type: AwardType): Long {
    return awardPack?.groups?.sumOf { group ->
        group.items.filter { it.type == type.ordinal }.sumOf { it.value }
    } ?: 0
}
