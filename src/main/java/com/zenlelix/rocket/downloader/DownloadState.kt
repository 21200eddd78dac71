/*
 * Download lifecycle states. Each instance carries its own mutable progress, and toString prints
 * the subclass name followed by that progress.
 */
package com.zenlelix.rocket.downloader

import com.zenlelix.rocket.downloader.error.DownloadError

sealed class DownloadState {
    class Pending : DownloadState()
    class Starting : DownloadState()
    class Paused : DownloadState()
    /**
     * Downloading may carry a DownloadError, which is null by default.
     */
    class Downloading(val data: DownloadError? = null) : DownloadState()
    class Completed : DownloadState()

    /**
     * 下载进度
     */
    var progress: DownloadProgress = DownloadProgress()

    override fun toString(): String {
        return this.javaClass.simpleName + " " + progress
    }
}
