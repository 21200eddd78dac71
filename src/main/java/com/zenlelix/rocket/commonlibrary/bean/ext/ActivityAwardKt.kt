package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.TriggerMode

/**
 * 根据 ActivityData 获取权重最高但是未领取的 ActivityAward
 */
fun ActivityData.findTopUnclaimedAward(): ActivityAward? {
    return awardList
        .filter {
            // drawType belongs to the ActivityData, so an Auto activity yields null for every
            // award.
            it.status == AwardDrawStatus.AwardDrawStatusNot.ordinal && drawType != TriggerMode.Auto.ordinal
        }
        .maxByOrNull { it.weight }
}
/**
 * 根据 ActivityData 获取第一个未领取的 ActivityAward
 */
fun ActivityData.findFirstNotDrawn(): ActivityAward? {
    // Uses list order, unlike findTopUnclaimedAward, and ignores drawType.
    return awardList.firstOrNull { it.status == AwardDrawStatus.AwardDrawStatusNot.ordinal }
}
/**
 * 根据 ActivityData 获取第一个无法领取的 ActivityAward
 */
fun ActivityData.findFirstCantDraw(): ActivityAward? {
    return awardList.firstOrNull { it.status == AwardDrawStatus.AwardDrawStatusCant.ordinal }
}
