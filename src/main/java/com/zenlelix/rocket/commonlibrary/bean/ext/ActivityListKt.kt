/*
 * Queries ActivityList, comparing stored integer status and type fields with enum ordinals, so
 * enum order must match stored values.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityList
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus

/**
 * 根据ActivityList获取优先级最高且未领取的ActivityData
 */
fun ActivityList.findLatestActiveActivity(): ActivityData? {
    // Activities with any undrawn award compete by weight; ties keep the first, none gives null.
    return this.list
        .filter { it.awardList.any { award -> award.status ==  AwardDrawStatus.AwardDrawStatusNot.ordinal} }
        .maxByOrNull { it.weight }
}
/**
 * 根据 type 获取 List<ActivityData>
 */
fun ActivityList.filterByType(type: ActivityType): List<ActivityData> {
    return list.filter { it.type == type.ordinal }
}
