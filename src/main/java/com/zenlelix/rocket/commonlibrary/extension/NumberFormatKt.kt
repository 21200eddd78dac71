/*
 * Formats counts with grouping separators and shortens large ones to one truncated decimal plus a
 * unit suffix, chosen by whether the context is Chinese.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.content.Context
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import java.text.DecimalFormat

fun formatCount(value: Long): String {
    val format = DecimalFormat()
    format.applyPattern("#,###")
    return format.format(value.toDouble())
}

/**
 * A null context falls back to the thousands-based English split.
 */
private fun Long.splitCount(context: Context?) = context?.let {
    if (AppDeviceHelper.isContextChinese(it)) {
        splitCountWan(it)
    } else {
        splitCountEn()
    }
} ?: splitCountEn()

// 简化数字到xx,xxx.y + 拼接后缀
fun Int.formatNumber(context: Context?): String = this.toLong().formatCountText(context)

fun Long.formatCountText(context: Context?): String {
    val (d200, letter, letterSuffix) = this.splitCount(context)
    // The decimal is truncated, not rounded: English 12999 splits to (12, 9, " k") and prints
    // "12.9 k"; values up to 999 have no decimal or suffix.
    return formatCount(d200) + (if (letter == null) "" else ".") + (letter ?: "") + (letterSuffix ?: "")
}

private fun Long.splitCountEn(): Triple<Long, Long?, String?> {
    return if (this > 999) {
        Triple(this / 1000, this / 100 % 10, " k")
    } else {
        Triple(this, null, null)
    }
}

private fun Long.splitCountWan(context: Context): Triple<Long, Long?, String?> {
    return if (this > 9999) {
        Triple(this / 10000, this / 1000 % 10, context.getString(R.string.unitWan))
    } else {
        Triple(this, null, null)
    }
}
