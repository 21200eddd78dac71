/*
 * Turns each activity brief into one award item built from its first award.
 */
package com.zenlelix.rocket.extra.event.features.rewardguide

import com.zenlelix.rocket.extra.event.features.rewardguide.model.AvailableAwardVO
import com.zenlelix.rocket.extra.event.share.data.bean.ActivityBrief

internal object AwardItemMapper : (List<ActivityBrief>) -> List<AvailableAwardVO> {
    override fun invoke(list: List<ActivityBrief>): List<AvailableAwardVO> {
        return list.map {
            // Only the first award of each brief is used, and an empty award list makes first()
            // throw; a missing award pack gives an empty name.
            val awardInfo = it.awardList.first()
            AvailableAwardVO(
                awardInfo.awardPack?.name.orEmpty(),
                awardInfo.tipDraw,
                it.id,
                awardInfo.id,
                awardInfo.tipDrawn
            )
        }
    }
}
