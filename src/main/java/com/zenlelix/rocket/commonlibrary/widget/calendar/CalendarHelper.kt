/*
 * Date helpers for the boost calendar. They cover day shifting and month length on
 * java.util.Calendar, plus the week-column tests that BoostMonthView and BoostWeekView use to
 * limit how a shape may join. toSchemeDate turns a Calendar and two flags into a library day whose
 * scheme type those views decode.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar

import com.haibin.calendarview.Calendar as CalendarDay
import com.haibin.calendarview.CalendarUtil
import java.util.Calendar

object CalendarHelper {
    /**
     * Returns a new instance and leaves the argument untouched. Calendar.add rolls over month and
     * year ends, so day 31 of a 31-day month plus 1 gives day 1 of the next month, and a negative
     * count moves backward.
     */
    fun addDays(calendar: Calendar, addDays: Int): Calendar {
        val theDate = Calendar.getInstance()
        theDate.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
        theDate.add(Calendar.DATE, addDays)
        val newDate = Calendar.getInstance()
        newDate.set(
            theDate.get(Calendar.YEAR),
            theDate.get(Calendar.MONTH),
            theDate.get(Calendar.DATE),
            theDate.get(Calendar.HOUR_OF_DAY),
            theDate.get(Calendar.MINUTE),
            theDate.get(Calendar.SECOND)
        )
        return newDate
    }

    /**
     * The same as addDays with the count negated, so a negative oldDays moves forward.
     */
    fun subtractDays(calendar: Calendar, oldDays: Int): Calendar {
        val theDate = Calendar.getInstance()
        theDate.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
        theDate.add(Calendar.DATE, -oldDays)
        val newDate = Calendar.getInstance()
        newDate.set(
            theDate.get(Calendar.YEAR),
            theDate.get(Calendar.MONTH),
            theDate.get(Calendar.DATE),
            theDate.get(Calendar.HOUR_OF_DAY),
            theDate.get(Calendar.MINUTE),
            theDate.get(Calendar.SECOND)
        )
        return newDate
    }

    /**
     * The +1 turns the 0-based Calendar month into the 1-based month passed to the library call.
     */
    fun getMonthDays(calender: Calendar): Int {
        return CalendarUtil.getMonthDaysCount(
            calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1
        )
    }

    /**
     * week and weekStartWith differ by one: weekStartWith 2 matches week 1.
     */
    fun isWeekStartDay(calendar: CalendarDay, weekStartWith: Int): Boolean {
        return calendar.week == (weekStartWith - 1)
    }

    /**
     * The column just before the start, wrapping around: weekStartWith 2 gives (1 + 6) % 7 = 0,
     * and weekStartWith 1 gives 6.
     */
    fun isDayBeforeWeekStart(calendar: CalendarDay, weekStartWith: Int): Boolean {
        return calendar.week == (((weekStartWith - 1) + 6) % 7)
    }

    fun toSchemeDate(javaCalendar: Calendar, isPrimary: Boolean, isSecondary: Boolean) = CalendarDay().apply {
        this.year = javaCalendar.get(Calendar.YEAR)
        this.month = javaCalendar.get(Calendar.MONTH) + 1
        this.day = javaCalendar.get(Calendar.DAY_OF_MONTH)
        // isPrimary sets the END bit and isSecondary sets the START bit; both together give 3
        // (MID), and neither gives 0 (CIRCLE).
        val schemeType = if (isPrimary) {
            BoostWeekView.SCHEME_END
        } else {
            0
        }

        val finalType = if (isSecondary) {
            schemeType or BoostWeekView.SCHEME_START
        } else {
            schemeType
        }


        // Adds the single scheme whose type the views read back from schemes[0].
        this.addScheme(CalendarDay.Scheme().apply {
            type = finalType
        })
    }
}
