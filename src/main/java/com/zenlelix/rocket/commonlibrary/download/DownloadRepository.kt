package com.zenlelix.rocket.commonlibrary.download

/**
 * Tasks are looked up by taskId and cancelled by tag; these are two separate keys.
 */
interface DownloadRepository {
    suspend fun startDownload(
        url: String,
        tag: String,
        request: DownloadRequest,
        requests: List<DownloadRequest>,
        subRequests: List<DownloadRequest>
    ): Any
    fun cancelByTag(tag: String)
    suspend fun getAllTasks(): List<DownloadTask>
    suspend fun createTask(taskId: String, isStart: String, requests: List<DownloadRequest>): DownloadTask
    fun getTask(taskId: String): DownloadTask
}
