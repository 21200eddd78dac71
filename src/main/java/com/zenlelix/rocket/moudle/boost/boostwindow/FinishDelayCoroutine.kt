/*
 * Finishes the given boost window activity after a 150 ms suspending pause.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import kotlinx.coroutines.delay

internal class FinishDelayCoroutine(private val activity: BoostWindowActivity) {

    suspend fun run() {
        delay(150)
        activity.finish()
    }

}
