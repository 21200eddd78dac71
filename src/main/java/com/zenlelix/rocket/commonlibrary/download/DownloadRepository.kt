package com.zenlelix.rocket.commonlibrary.download

/**
 * Tasks are looked up, created and cancelled by the same tag.
 */
interface DownloadRepository {
    suspend fun startDownload(
        tag: String,
        showName: String,
        base: DownloadRequest,
        obbFiles: List<DownloadRequest>?,
        splitFiles: List<DownloadRequest>?
    ): Any?
    fun cancelByTag(tag: String)
    suspend fun getAllTasks(): List<DownloadTask>
    suspend fun createTask(tag: String, showName: String, requests: List<DownloadRequest>): DownloadTask?
    fun getTask(tag: String): DownloadTask?
}
