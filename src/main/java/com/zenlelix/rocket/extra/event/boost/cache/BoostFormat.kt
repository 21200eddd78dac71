/*
 * Display helpers that cap counts at "99+", turn minutes into whole hours and give a Calendar set
 * to midnight today.
 */
package com.zenlelix.rocket.extra.event.boost.cache

import java.util.Calendar
import kotlin.math.ceil

fun formatCount(count: Int) = if (count > 99) "99+" else count.toString()

// 向上取整
fun formatMinutes(minutes: Long): String {
    // Float division, so 61 minutes gives 2 hours and 0 gives 0.
    val hours = ceil(minutes / 60.0F)
    return if (hours > 9999) {
        "10k+"
    } else {
        hours.toInt().toString()
    }
}

fun getStartOfDay() = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
}
