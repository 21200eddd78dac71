/*
 * Error callback that ignores the throwable and the quest list it receives and only asks
 * RewardEventManager to reload the weekly boost quests.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.reward.RewardEventManager

/**
 * 出错时重新加载周任务
 */
internal class ErrorLogger : (Throwable, WeeklyBoostQuestListVo) -> Unit {
    override fun invoke(throwable: Throwable, questList: WeeklyBoostQuestListVo) {
        RewardEventManager.loadWeeklyBoostQuests()
    }
}
