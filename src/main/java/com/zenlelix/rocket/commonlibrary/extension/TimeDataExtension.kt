/*
 * Holds the string resource ids for the relative-time labels.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.R

object TimeDataExtension {
    val YESTERDAY = R.string.yesterday
    val minuteAgo = R.string.minute_ago
    val hourAgo = R.string.hour_ago
    val dayAgo = R.string.day_ago
}
