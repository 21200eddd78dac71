/*
 * Turns an epoch-millisecond timestamp into a relative label. Under 24 hours, elapsed time is
 * shown as just now, minutes or hours. Beyond that, calendar days are compared to give yesterday,
 * "N day ago" for up to six days, or a yyyy/MM/dd date. Zero and future timestamps give an empty
 * string.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Long.formatRelativeTime(context: Context = BaseApplication.instance): String {
    if (this == 0L) return ""

    var out = ""
    val now = Date()
    val target = Date(this)
    if (now < target) {
        return ""
    }
    val elapsed = now.time - target.time
    if (elapsed < 86400000) { //TimeUnit.DAYS.toMillis(1)
        // less than one day: Hour/Minutes/Sec
        out = elapsed.formatElapsed(context)
    } else {
        // Compares local calendar days rather than elapsed time. For example, a target of 23:00
        // two days back and a now of 01:00 is only 26 hours apart but gives diff 2, which shows "2
        // day ago".
        val nowDay  = getDayNumber(now)
        val daysOfTarget = getDayNumber(target)
        val diff = nowDay - daysOfTarget
        if (diff < 2) {
            // 1 day ago
            out = context.getString(TimeDataExtension.YESTERDAY)
        } else if (diff < 7) {
            // 1-7 day ago
            val space = if (LanguageHelper.getLanguageName() != LanguageHelper.LocaleTag.EnUs.value) " " else ""
            out = "$diff$space${context.getString(TimeDataExtension.dayAgo)}"
        } else {
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            out = dateFormat.format(this)
        }
    }
    return out
}

/**
 * Moves the date to local midnight, then divides its epoch millis by whole days, truncating.
 */
private fun getDayNumber(date: Date): Int {
    val c = Calendar.getInstance()
    c.time = date
    c.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return c.timeInMillis.millisToDays().toInt()
}

/**
 * Values are truncated, so 150000 ms gives "2" minutes and 7199999 ms gives "1" hour.
 */
private fun Long.formatElapsed(context: Context): String {
    return when {
        this < 60000 -> { // TimeUnit.MINUTES.toMillis(1)
            context.getString(R.string.time_format_just)
        }
        this < 3600000 -> { // TimeUnit.HOURS.toMillis(1)
            // 1 min ago
            "${toMinutes()} ${context.getString(TimeDataExtension.minuteAgo)}"
        }
        this < 86400000 -> { // TimeUnit.DAYS.toMillis(1)
            "${toHours()} ${context.getString(TimeDataExtension.hourAgo)}"
        }
        else -> ""
    }
}

private fun Long.millisToDays() = toHours() / 24

private fun Long.toHours() = toMinutes() / 60

private fun Long.toMinutes() = toSeconds() / 60

private fun Long.toSeconds() = this / 1000
