/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds, dropping the sub-second
 * part. For example, 3,725,999 ms gives 3725 s and "01:02:05". Hours are not wrapped, so 100 hours
 * prints "100:00:00".
 */
package com.zenlelix.rocket.commonlibrary.booster

object TimeFormatter {

    fun formatDuration(durationMs: Long): String {
        val totalSecond = durationMs / 1000
        val hour = totalSecond / 60 / 60
        val minute = totalSecond / 60 % 60
        val second = totalSecond % 60
        return "${hour.twoBit()}:${minute.twoBit()}:${second.twoBit()}"
    }

    private fun Long.twoBit(): String {
        return String.format("%02d", this)
    }
}
