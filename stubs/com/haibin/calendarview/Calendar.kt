// Stand-in for com.haibin.calendarview.Calendar (the calendar view library is not served):
// one day cell of the calendar, with the marks ("schemes") the app puts on it.
package com.haibin.calendarview

class Calendar {
    var year = 0
    /** 1..12 */
    var month = 0
    var day = 0
    /** day of week, 0 = Sunday .. 6 = Saturday */
    var week = 0
    var isCurrentDay = false
    var isCurrentMonth = false
    var schemes: MutableList<Scheme> = mutableListOf()

    fun addScheme(scheme: Scheme) {
        schemes.add(scheme)
    }

    fun hasScheme(): Boolean = schemes.isNotEmpty()

    override fun equals(other: Any?): Boolean =
        other is Calendar && other.year == year && other.month == month && other.day == day

    override fun hashCode(): Int = toString().hashCode()

    /** yyyyMMdd: the key of the scheme map given to [CalendarView.setSchemeDate] */
    override fun toString(): String =
        "$year" + (if (month < 10) "0$month" else "$month") + (if (day < 10) "0$day" else "$day")

    class Scheme {
        var type = 0
    }
}
