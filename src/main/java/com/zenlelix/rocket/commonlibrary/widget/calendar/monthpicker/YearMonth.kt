/*
 * Value type for a picked year and month. Equality and hashing use both fields, so (2021, 0)
 * hashes to 2021*31+0 = 62651, and toString prints a Month(...) label.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker

data class YearMonth(val year: Int, val month: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YearMonth) return false
        if (year != other.year) return false
        if (month != other.month) return false
        return true
    }

    override fun hashCode(): Int {
        return year * 31 + month
    }

    override fun toString(): String {
        return "Month(year=$year, month=$month)"
    }
}
