/*
 * Callback that ignores both the error and the quest list, clears the view's reward data, then
 * redraws its reward state.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo

private class ErrorHandler(private val view: RewardInfoView) : (Throwable?, WeeklyBoostQuestListVo?) -> Unit {
    override fun invoke(error: Throwable?, questList: WeeklyBoostQuestListVo?) {
        view.rewardData = null
        view.refreshRewardState()
    }
}
