/*
 * Four playback statuses: loading, playing, completion and error.
 */
package com.zenlelix.rocket.sdk.ad.bean

enum class PlayStatus {
    Loading,
    Playing,
    Completion,
    Error
}
