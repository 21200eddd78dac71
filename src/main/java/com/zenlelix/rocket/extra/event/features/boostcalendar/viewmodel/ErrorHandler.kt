/*
 * Error callback for the weekly quest list that ignores both the error and the list. It only asks
 * the shared event service to refresh its cache.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import app.boost.model.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.share.ExtraEventService

private object ErrorHandler : (Throwable, WeeklyBoostQuestListVo) -> Unit {
    override fun invoke(error: Throwable, questList: WeeklyBoostQuestListVo) {
        ExtraEventService.instance.refreshCache()
    }
}
