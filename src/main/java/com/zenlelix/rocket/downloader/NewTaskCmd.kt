/*
 * Names a task and lists its files; DownloadManager.createTask builds a task from it.
 */
package com.zenlelix.rocket.downloader

data class NewTaskCmd(
    val taskName: String,
    val filesInfo: List<FileDownloadInfo>,
    val extra: String
)
