/*
 * Process-wide entry point: init stores the config and builds the DownloadTaskManager, while task
 * creation and lookup go through TaskCache.
 */
package com.zenlelix.rocket.downloader

import com.zenlelix.rocket.downloader.cache.TaskCache
import com.zenlelix.rocket.downloader.core.DownloadTaskManager
import com.zenlelix.rocket.downloader.model.DownloadTask
import com.zenlelix.rocket.downloader.model.impl.DownloadTaskImpl

object DownloadManager {
    lateinit var config: DownloadConfig
    internal lateinit var taskManager: DownloadTaskManager

    fun init(config: DownloadConfig) {
        // Only the first call takes effect, and later configs are ignored; reading config before
        // init throws an uninitialized-property error.
        if (!this::config.isInitialized) {
            this.config = config
            taskManager = DownloadTaskManager(config.maxTask)
        }
    }

    fun createTask(cmd: NewTaskCmd): DownloadTask {
        // Creating a task only caches it; nothing here starts the download.
        val task = DownloadTaskImpl(cmd)
        TaskCache.putTask(task)
        return task
    }

    fun getTask(taskName: String): DownloadTask? =
        TaskCache.getTask(taskName)

    fun getAllTasks(): List<DownloadTask> =
        TaskCache.getAllTasks()
}
