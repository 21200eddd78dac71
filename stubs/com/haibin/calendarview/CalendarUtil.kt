// Stand-in for com.haibin.calendarview.CalendarUtil (the calendar view library is not served):
// the day arithmetic the calendar views need.
package com.haibin.calendarview

import java.util.Calendar as JavaCalendar

object CalendarUtil {

    /** days in [month] (1..12) of [year] */
    @JvmStatic
    fun getMonthDaysCount(year: Int, month: Int): Int =
        JavaCalendar.getInstance().run {
            clear()
            set(year, month - 1, 1)
            getActualMaximum(JavaCalendar.DAY_OF_MONTH)
        }

    @JvmStatic
    fun getNextCalendar(calendar: Calendar): Calendar = shift(calendar, 1)

    @JvmStatic
    fun getPreCalendar(calendar: Calendar): Calendar = shift(calendar, -1)

    /** the cell for a day, with its week day and today flag filled in */
    @JvmStatic
    internal fun create(year: Int, month: Int, day: Int): Calendar {
        val date = JavaCalendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }
        val today = JavaCalendar.getInstance()
        return Calendar().apply {
            this.year = date.get(JavaCalendar.YEAR)
            this.month = date.get(JavaCalendar.MONTH) + 1
            this.day = date.get(JavaCalendar.DAY_OF_MONTH)
            week = date.get(JavaCalendar.DAY_OF_WEEK) - 1
            isCurrentMonth = true
            isCurrentDay = this.year == today.get(JavaCalendar.YEAR) &&
                    this.month == today.get(JavaCalendar.MONTH) + 1 &&
                    this.day == today.get(JavaCalendar.DAY_OF_MONTH)
        }
    }

    private fun shift(calendar: Calendar, days: Int): Calendar =
        create(calendar.year, calendar.month, calendar.day + days)
}
