/*
 * Turns the weekly list request result into month-list results for a downstream collector. On
 * success, the view model builds a flow from the list, and each of its emissions is forwarded. On
 * a time-parameter error, a toast is shown and a flow built from an empty list is forwarded
 * instead. Any other failure is passed on as a new Failure with the same throwable.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.extra.event.calendar.model.WeeklyBoostMonthListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MapRequestCollector(
    private val viewModel: BoostCalendarViewModel,
    private val downstream: FlowCollector<Result2<WeeklyBoostMonthListModel>>
) : FlowCollector<Result2<List<WeeklyBoostListModel>>> {
    override suspend fun emit(value: Result2<List<WeeklyBoostListModel>>) {
        when (value) {
            is Result2.Success -> {
                val flow = viewModel.buildFlow(list = value.value)
                flow.collect(FlowResultForwarder(downstream = downstream))
            }
            is Result2.Failure -> {
                val e = value.throwable
                when {
                    //时间异常
                    e is BoosterApiException && e.result.errno == BriroRexApiError.ACTIVITY_PARAM_TIME_INVALID.value -> {
                        // The toast is launched, not awaited, so the empty-list flow below is
                        // collected without waiting for it.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            TimeInvalidToast().invoke(this)
                        }
                        val flow = viewModel.buildFlow(list = emptyList())
                        flow.collect(ResultForwarder(downstream = downstream))
                    }
                    else -> downstream.emit(Result2.Failure(e))
                }
            }
        }
    }
}
