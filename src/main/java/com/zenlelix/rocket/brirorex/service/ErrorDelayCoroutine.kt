/*
 * Suspends the coroutine for 300 milliseconds, then returns true whatever the throwable.
 */
package com.zenlelix.rocket.brirorex.service

import kotlinx.coroutines.delay

internal suspend fun Throwable.errorDelay(): Boolean {
    delay(300)
    return true
}
