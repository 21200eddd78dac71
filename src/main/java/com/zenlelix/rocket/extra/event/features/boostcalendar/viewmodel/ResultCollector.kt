/*
 * Collects the result of a delete request: on success it runs DeleteCalendarHandler to update the
 * cached records and month flags, and on failure it shows the given toast text.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * 请求结果收集器
 */
internal class ResultCollector(
    private val viewModel: BoostCalendarViewModel,
    private val calendar: Calendar,
    private val deleteMills: Long,
    private val failedToastContent: String
) : FlowCollector<Result2<Unit>> {
    override suspend fun emit(value: Result2<Unit>) {
        // A new handler is built for each emission and carries the calendar and timestamp of the
        // deleted record.
        value.onSuccess(
            DeleteCalendarHandler(viewModel, calendar, deleteMills)
        )
        value.onFailure(
            FailureToast(failedToastContent)
        )
    }

}
