/*
 * Suspends for 150 milliseconds, then finishes the activity. If the coroutine is cancelled during
 * the delay, finish is never called.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import kotlinx.coroutines.delay

internal class FinishAfterDelayCoroutine(
        private val activity: BoostWindowActivity
) {

    suspend fun run() {
        delay(150)
        activity.finish()
    }
}
