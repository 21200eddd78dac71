/*
 * Formats counts for display. formatNumber inserts group separators, while formatCount shortens
 * large values with a unit. It uses the wan unit when FeatureFlags.useWanUnit says so, and
 * thousands (k) otherwise or when no context is given.
 */
package com.zenlelix.rocket.commonlibrary.view2

import android.content.Context
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.config.FeatureFlags
import java.text.DecimalFormat

fun Long.formatNumber(): String = DecimalFormat().also {
    it.applyPattern("#,###")
}.format(this.toDouble())

fun Long.formatCount(context: Context?): String {
    val compactNumber = formatCompact(context)
    return compactNumber.first.formatNumber() + (compactNumber.second?.let { "." } ?: "") +
        (compactNumber.second ?: "") + (compactNumber.third?.let { it } ?: "")
}

/**
 * For 123456: 123456 / 10000 = 12 and 123456 / 1000 % 10 = 3, so formatCount shows 12.3 followed
 * by unitWan; values up to 9999 pass through unchanged.
 */
private fun Long.formatWan(context: Context): Triple<Long, Long?, String?> {
    return if (this.toLong() > 9999) {
        Triple(
            this.toLong() / 10000,
            this.toLong() / 1000 % 10,
            context.getString(R.string.unitWan)
        )
    } else {
        Triple(this, null, null)
    }
}

private fun Long.formatCompact(context: Context?): Triple<Long, Long?, String?> {
    return when {
        context == null -> formatK()
        FeatureFlags.instance.useWanUnit(context) -> formatWan(context)
        else -> formatK()
    }
}

/**
 * For 1250: 1250 / 1000 = 1 and 1250 / 100 % 10 = 2, giving 1.2 k; the decimal is truncated, not
 * rounded, and values up to 999 pass through.
 */
private fun Long.formatK(): Triple<Long, Long?, String?> {
    return if (this.toLong() > 999) {
        Triple(this.toLong() / 1000, this.toLong() / 100 % 10, " k")
    } else {
        Triple(this, null, null)
    }
}

fun Int.formatCount(context: Context?): String {
    return toLong().formatCount(context)
}
