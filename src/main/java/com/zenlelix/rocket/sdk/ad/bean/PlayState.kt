/*
 * Sealed playback states: idle, progress with an integer value, or completed.
 */
package com.zenlelix.rocket.sdk.ad.bean

sealed class PlayState {
    object Idle : PlayState()
    class Progress(val progress: Int) : PlayState()
    object Completed : PlayState()
}
