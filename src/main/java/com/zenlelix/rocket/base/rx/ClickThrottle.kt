/*
 * Debounces clicks app-wide: a click under the interval after the last accepted one reports true
 * and leaves the reference time unchanged.
 */
package com.zenlelix.rocket.base.rx

import android.os.SystemClock

private var lastClickTime = 0L

/**
 * 是否为高速点击
 */
fun isRepeatedClick(): Boolean {
    return isRepeatedClick(500L)
}

/**
 * 是否为高速点击
 * @param interval 点击间隔，单位是 millisecond
 */
fun isRepeatedClick(interval: Long): Boolean {
    val currentTime = SystemClock.elapsedRealtime()
    val timeDiff = currentTime - lastClickTime
    // With 500 ms, clicks at 1000 then 1300 elapsed ms return false then true.
    if (1L <= timeDiff && interval > timeDiff) {
        return true
    }
    lastClickTime = currentTime
    return false
}

typealias ClickThrottle = com.zenlelix.rocket.base.clicks.ClickThrottle
