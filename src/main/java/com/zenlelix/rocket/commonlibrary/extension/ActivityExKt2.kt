/*
 * Picks activities of one type from the router's current activity list, matching the stored Int
 * type against the enum ordinal. An activity counts as unclaimed when its first award's status is
 * not the AwardDrawStatusYes ordinal.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus

// 优先返回首个奖励未领取的活动，否则返回最后一个
fun ActivityRouter.findActivityData(type: ActivityType): ActivityData? {
    // An empty awardList counts as unclaimed, because its null status differs from the ordinal.
    // When nothing is unclaimed, the last entry is returned, and a null or empty list yields null.
    val data = getActivitiesByType(type)?.firstOrNull {
        it.awardList.firstOrNull()?.status != AwardDrawStatus.AwardDrawStatusYes.ordinal
    } ?: run {
        getActivitiesByType(type)?.lastOrNull()
    }
    return data
}

//新手活动
fun ActivityRouter.getFreshmanUnclaimedActivities(): List<ActivityData>? {
    val data = getActivityList().value ?: return null

    return data.filter {
        it.type == ActivityType.ActivityTypeFreshman.ordinal
            && it.awardList.firstOrNull()?.status != AwardDrawStatus.AwardDrawStatusYes.ordinal
    }
}

//获取对应类型的活动
fun ActivityRouter.getActivitiesByType(type: ActivityType): List<ActivityData>? {
    return getActivityList().value?.filter { it.type == type.ordinal }
}
