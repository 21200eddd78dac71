/*
 * Callback that stores a received quest list as the view's reward data, then redraws its reward
 * state.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo

private class ResultHandler(private val view: RewardInfoView) : (WeeklyBoostQuestListVo) -> Unit {
    override fun invoke(it: WeeklyBoostQuestListVo) {
        view.rewardData = it
        view.refreshRewardState()
    }
}
