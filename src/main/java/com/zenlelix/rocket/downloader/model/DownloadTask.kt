/*
 * Public handle for a download task: callers observe state through a StateFlow and read progress
 * and byte totals directly. Start, stop and delete are suspend calls.
 */
package com.zenlelix.rocket.downloader.model

import com.zenlelix.rocket.downloader.DownloadOption
import com.zenlelix.rocket.downloader.DownloadState
import kotlinx.coroutines.flow.StateFlow

interface DownloadTask {
    val state: StateFlow<DownloadState>
    val currentProgress: Long
    val currentBytes: Long
    val extra: String?
    val taskName: String
    val files: List<DownloadFile>

    suspend fun start(restart: Boolean = false, option: DownloadOption = DownloadOption(), )
    suspend fun delete(deleteFiles: Boolean = false)
    suspend fun stop()
}
