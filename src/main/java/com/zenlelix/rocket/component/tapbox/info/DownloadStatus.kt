/*
 * Enumerates three download states: stopped, in progress and finished.
 */
package com.zenlelix.rocket.component.tapbox.info

enum class DownloadStatus {
    STOP, DOWNLOADING, DOWNLOADED
}
