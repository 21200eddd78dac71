/*
 * Maps a one-based day number to a localized string resource for the daily login list. Both view
 * holders pass their adapter position plus one, so positions 0 to 6 get labels and later rows get
 * an empty string.
 */
package com.zenlelix.rocket.extra.event.features.dailylogin.item

import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.extra.event.R

// Label for days 1 to 7; empty for any other value
private fun buildDayText(day: Int): String {
    return when (day) {
        1 -> ResourceUtils.getString(
            R.string.tap_booster_day_one
        )
        2 -> ResourceUtils.getString(
            R.string.tap_booster_day_two
        )
        3 -> ResourceUtils.getString(
            R.string.tap_booster_day_three
        )
        4 -> ResourceUtils.getString(
            R.string.tap_booster_day_four
        )
        5 -> ResourceUtils.getString(
            R.string.tap_booster_day_five
        )
        6 -> ResourceUtils.getString(
            R.string.tap_booster_day_six
        )
        7 -> ResourceUtils.getString(
            R.string.tap_booster_day_seven
        )
        else -> ""
    }
}

/**
 * Public entry point; it delegates to the private builder.
 */
fun getDayText(day: Int): String {
    return buildDayText(day)
}
