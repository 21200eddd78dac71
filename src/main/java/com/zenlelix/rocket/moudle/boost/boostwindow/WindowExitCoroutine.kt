/*
 * Runs the window's exit sequence. It waits delayTimeExit milliseconds, hides the window, and
 * waits another 350 ms. If the activity is still loading, it then starts the boost task, and
 * finally it finishes the activity.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.moudle.boost.windowview.BoostStartTaskManager

import kotlinx.coroutines.delay

internal class WindowExitCoroutine(
    private val delayTimeExit: Long,
    private val activity: BoostWindowActivity
) {
    suspend fun run() {
        delay(this.delayTimeExit)
        BoostWindowActivity.hideWindowOf(this.activity)
        delay(350L)
        // The loading state is read only after both delays, so it reflects the activity at that
        // moment. Cancelling earlier skips the task start and finish.
        if (BoostWindowActivity.isLoadingOf(this.activity)) {
            BoostStartTaskManager.taskStart(
                    game = BoostWindowActivity.gameOf(this.activity),
                    isBoosting = BoostWindowActivity.isBoostingOf()
            )
        }
        this.activity.finish()
    }
}
