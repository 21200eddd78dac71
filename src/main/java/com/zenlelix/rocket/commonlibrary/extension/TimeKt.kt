/*
 * Truncates a value to a multiple of 1000 and turns seconds into days, rounding up.
 */
package com.zenlelix.rocket.commonlibrary.extension

import kotlin.math.ceil

fun Long.roundToSecond(): Long = this / 1000 * 1000

fun Long.toDays(): Int {
    return ceil((this * 1f / (3600 * 24))).toInt()
}
