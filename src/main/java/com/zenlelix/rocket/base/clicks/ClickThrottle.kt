package com.zenlelix.rocket.base.clicks

import android.os.SystemClock

/**
 * One shared timestamp, so clicks on different views throttle each other.
 */
private var lastTime: Long = 0

fun isRapidClick(): Boolean {
    return isWithinInterval(500L)
}

// True if called again within [interval] ms of the last accepted call; otherwise records this call
fun isWithinInterval(interval: Long): Boolean {
    val now = SystemClock.elapsedRealtime()
    val delta = now - lastTime
    val within = 1 <= delta && delta < interval
    if (!within) lastTime = now
    return within
}

/**
 * Object form of the click guards: rapid and fast clicks share the timestamp above, repeated clicks
 * use the one in base/rx.
 */
object ClickThrottle {
    fun isRapidClick(): Boolean = com.zenlelix.rocket.base.clicks.isRapidClick()

    fun isFastClick(): Boolean = com.zenlelix.rocket.base.clicks.isRapidClick()

    fun isRepeatedClick(): Boolean = com.zenlelix.rocket.base.rx.isRepeatedClick()
}

typealias ClickUtils = ClickThrottle

typealias ClickUtil = ClickThrottle
