/*
 * Counts a reward video's watch time down once per second, posting each lower PlayState.Progress
 * to the view model and calling watchEnd when the count reaches zero or the state stops being
 * Progress.
 */
package com.zenlelix.rocket.sdk.ad.viewmodel

import com.zenlelix.rocket.sdk.ad.bean.PlayState
import kotlinx.coroutines.delay

internal class WatchCountdown(
    private val tapRewardState: PlayState,
    private val model: TapRewardVideoStateViewModel
) {

    suspend fun execute() {
        // The given state must be a Progress, or this cast throws.
        var progress = (tapRewardState as PlayState.Progress).progress
        if (progress <= 0 || model.stateMutable.value !is PlayState.Progress) {
            model.watchEnd()
            return
        }
        delay(1000L)
        while (true) {
            if (model.stateMutable.value is PlayState.Progress) {
                val newValue = PlayState.Progress(--progress)
                model.stateMutable.postValue(newValue)
            }
            if (progress > 0 && model.stateMutable.value is PlayState.Progress) {
                delay(1000L)
            } else {
                break
            }
        }
        model.watchEnd()
    }
}
