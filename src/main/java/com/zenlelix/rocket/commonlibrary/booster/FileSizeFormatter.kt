/*
 * Turns a byte count into a two-decimal string with a unit from B to TB.
 */
package com.zenlelix.rocket.commonlibrary.booster

import kotlin.math.floor

object FileSizeFormatter {

    fun format(length: Long) : String{
        val b = 1024

        var size = length
        var fSize = 0
        var divisor = 0

        // Each step divides by 1024 and keeps that step's remainder. For example, 1536 ends with
        // size 1, fSize 512 and divisor 1, giving "1.50 KB". Five or more divisions are all
        // labelled TB.
        while (size >= b){
            fSize = (size % b).toInt()
            size = floor(size.toDouble() / b).toLong()
            divisor++
        }

        val sizeUnit = when (divisor) {
            0 -> "B"
            1 -> "KB"
            2 -> "MB"
            3 -> "GB"
            else -> "TB"
        }

        return "%.2f %s".format(size.toDouble() + fSize / 1024f, sizeUnit)
    }
}
