/*
 * Runs after a boost record is deleted. It removes that record from the cached boosts of its
 * month, stores the reduced cache again, and clears the boost map entries for that month and the
 * month before.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.commonlibrary.extension.roundToSecond
import java.util.Calendar

private class RemoveCalendarEventAction(
    private val viewModel: BoostCalendarViewModel,
    private val deleteCalendar: Calendar,
    private val deleteMills: Long
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val cached = viewModel.getCachedBoosts(deleteCalendar)?.toMutableList()
        // Removes every record whose time equals deleteMills exactly; when nothing was cached,
        // cached is null and this is skipped.
        cached?.removeAll(DeleteTimeMatcher(deleteMills))
        // Key is year*12 + zero-based MONTH + 1, so year 10 with MONTH 0 gives 10*12 + 0 + 1 =
        // 121.
        val currentMonth = deleteCalendar.get(Calendar.YEAR) * 12 + deleteCalendar.get(Calendar.MONTH) + 1
        val lastCalendar = deleteCalendar.clone() as Calendar
        // The clone keeps deleteCalendar unchanged. Stepping back from MONTH 0 rolls the year, so
        // year 10 MONTH 0 becomes year 9 MONTH 11 and key 120.
        lastCalendar.add(Calendar.MONTH, -1)
        val lastMonth = lastCalendar.get(Calendar.YEAR) * 12 + lastCalendar.get(Calendar.MONTH) + 1
        viewModel.boostMap.remove(lastMonth)
        // Receives null when there was no cached list for that month.
        viewModel.cacheBoosts(cached, deleteCalendar)
        viewModel.boostMap.remove(currentMonth)
        // Refresh the selected day if the deleted record belongs to it
        if (deleteMills == viewModel.selectDate.timeInMillis.roundToSecond()) {
            viewModel.selectDateLiveData.postValue(deleteCalendar)
        }
    }
}
