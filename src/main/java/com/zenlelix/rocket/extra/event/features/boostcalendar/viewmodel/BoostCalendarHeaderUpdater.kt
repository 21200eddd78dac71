/*
 * Builds the calendar header from a loaded month list. invoke picks one activity and writes it to
 * the view model's eventLiveData, together with the boost days and the previous header's event
 * info.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.boost.data.EventInfo
import com.zenlelix.rocket.extra.event.calendar.model.WeeklyBoostMonthListModel
import kotlin.jvm.functions.Function1

internal class BoostCalendarHeaderUpdater(
    private val viewModel: BoostCalendarViewModel,
    private val oldValue: BoostCalendarHeaderData?
) : Function1<WeeklyBoostMonthListModel, Unit> {
    override fun invoke(listVo: WeeklyBoostMonthListModel) {
        //优先取 AwardDrawStatusNot 状态的,其次取 AwardDrawStatusCant 状态的
        val firstTarget =
            listVo.activities.firstOrNull() { it.awardStatus == AwardDrawStatus.AwardDrawStatusNot }
                ?: listVo.activities.firstOrNull() { it.awardStatus == AwardDrawStatus.AwardDrawStatusCant }
        // firstTarget is null when no activity has either status. Setting value directly needs the
        // main thread.
        viewModel.eventLiveData.value =
            BoostCalendarHeaderData(EventInfo(firstTarget, listVo.boostDays), oldValue?.eventInfo)
    }
}
