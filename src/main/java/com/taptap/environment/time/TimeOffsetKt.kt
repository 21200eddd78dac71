/*
 * Shifts the local clock to match an absolute time given in seconds; a non-positive value leaves
 * the offset unchanged.
 */
package com.taptap.environment.time

import com.taptap.environment.TimeOffset

fun TimeOffset.resetOffset(value: Long) {
    if (value > 0) {
        //传入的是秒，所以需要乘以1000转成毫秒
        //减去本地时间的毫秒数，得到毫秒偏移值
        try {
            // Example: value 1,700 s with a local clock of 1,699,000 ms gives an offset of 1,000
            // ms.
            offsetMillis = value * 1000 - System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

//加上偏移值后的当前时间戳
fun TimeOffset.currentTimeMillis() = System.currentTimeMillis() + offsetMillis
