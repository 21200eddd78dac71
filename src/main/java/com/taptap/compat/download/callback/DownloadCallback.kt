/*
 * Receives download events per identifier: status changes with optional info, and progress as
 * bytes transferred, total bytes and speed.
 */
package com.taptap.compat.download.callback

import app.download.DownloadInfo
import tap.download.task.DownloadStatus

interface DownloadCallback {
    fun onStatusChanged(identifier: String, status: DownloadStatus, info: DownloadInfo?)
    fun onProgress(
        identifier: String,
        bytesTransferred: Long,
        bytesTotal: Long,
        speedBps: Long,
    )
}
