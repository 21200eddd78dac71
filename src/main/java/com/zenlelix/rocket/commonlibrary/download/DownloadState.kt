/*
 * Lifecycle states a DownloadTask reports through getState.
 */
package com.zenlelix.rocket.commonlibrary.download

enum class DownloadState {
    IDLE,
    PENDING, // 等待
    DOWNLOADING,
    PAUSED,
    CANCELED,
    SUCCESS,
    FAILED
}
