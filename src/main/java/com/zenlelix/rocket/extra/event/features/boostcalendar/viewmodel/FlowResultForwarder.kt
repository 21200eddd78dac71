/*
 * Passes each month-list result unchanged to the wrapped downstream collector, so an inner flow
 * can be collected straight into an outer one. MapRequestCollector uses it on the success path.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.calendar.model.WeeklyBoostMonthListModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 流转发器,将中间流结果转发给下游
 */
internal class FlowResultForwarder(private val downstream: FlowCollector<Result2<WeeklyBoostMonthListModel>>) :
    FlowCollector<Result2<WeeklyBoostMonthListModel>> {
    override suspend fun emit(value: Result2<WeeklyBoostMonthListModel>) {
        downstream.emit(value)
    }

}
