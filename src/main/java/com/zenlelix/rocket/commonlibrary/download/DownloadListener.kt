/*
 * Callback contract that receives a DownloadTask's state changes and progress updates.
 */
package com.zenlelix.rocket.commonlibrary.download

interface DownloadListener {
    fun onStateChanged(task: DownloadTask)
    fun onProgress(task: DownloadTask, progress: Long, total: Long, speed: Long)
}
