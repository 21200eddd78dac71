/*
 * Suspends for 500 milliseconds without blocking, then finishes the splash activity.
 */
package com.zenlelix.rocket.extra.startup.ui

import kotlinx.coroutines.delay

internal suspend fun SplashDelayCoroutine(activity: SplashActivity) {
    delay(500)
    finishSplash(activity)
}
