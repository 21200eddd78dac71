/*
 * Converts the calendar library's day type to java.util.Calendar and adds epoch-second and
 * same-day helpers.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar

import com.haibin.calendarview.Calendar as CalendarDay
import java.util.Calendar

/**
 * 转为系统的[Calendar]
 */
fun CalendarDay.toCalendar(): Calendar {
    // Library months are 1-based and Calendar months 0-based, so month 3 becomes 2; hour, minute
    // and second are set to zero.
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, (month - 1))
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
}

/**
 * Integer division drops any leftover milliseconds, so 12_345 ms gives 12.
 */
fun Calendar.toEpochSeconds(): Long = timeInMillis / 1000

/**
 * Compares year, month and day of month against the current time in the default zone.
 */
fun Calendar.isToday(): Boolean {
    val today = Calendar.getInstance()
    return get(Calendar.YEAR) == today.get(Calendar.YEAR)
            && get(Calendar.MONTH) == today.get(Calendar.MONTH)
            && get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
}
