/*
 * Runs after a record delete succeeds: drops the deleted record from the cached day records, marks
 * the previous and current months as not loaded so they refresh, and reposts the calendar when the
 * deleted time is the selected time.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.extension.roundToSecond
import java.util.Calendar

/**
 * 删除成功逻辑
 */
internal class DeleteCalendarHandler(
    private val viewModel: BoostCalendarViewModel,
    private val deleteCalendar: Calendar,
    private val deleteMills: Long
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val reserveBoostRecords = viewModel.getBoostRecords(deleteCalendar)
            ?.toMutableList()
            ?.apply {
                // 仅保留与删除的时间毫秒数不一致的元素
                removeAll(DeleteMillsMatcher(deleteMills))
            }

        // Month key is year * 12 + zero-based month + 1, so March 2024 (MONTH = 2) gives 2024 * 12
        // + 2 + 1 = 24291.
        val currentMonth = deleteCalendar[Calendar.YEAR] * 12 + deleteCalendar[Calendar.MONTH] + 1
        // 设置上一个月及当前月重新加载标志位为未加载状态，这样下次回到上一个月及当前月就会刷新页面
        val preCalendar = deleteCalendar.clone() as Calendar
        // The clone leaves deleteCalendar unchanged, and subtracting a month from January rolls
        // back to December of the previous year.
        preCalendar.add(Calendar.MONTH, -1)
        val preMonth = preCalendar[Calendar.YEAR] * 12 + preCalendar[Calendar.MONTH] + 1
        viewModel.loadedMonths.remove(preMonth)
        viewModel.updateDayRecords(reserveBoostRecords, deleteCalendar)
        viewModel.loadedMonths.remove(currentMonth)

        // Only the current calendar is rounded to the second, so deleteMills must already be whole
        // seconds for this to match.
        if (deleteMills == roundToSecond(viewModel.currentCalendar.timeInMillis)) {
            viewModel.calendarLiveData.postValue(deleteCalendar)
        }
    }
}
