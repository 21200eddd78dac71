/*
 * Wraps a DownloadTaskEntity as a DownloadTask, built either from a stored entity or from a
 * NewTaskCmd with zero progress and the not-completed state. Progress and byte totals are summed
 * over the files on each read. The state flow is created on first access from the entity's state
 * string. start passes the task to DownloadManager.taskManager unless it is already completed and
 * restart is false. stop and delete first cancel the running job and wait for it, then update
 * TaskCache and emit a Paused state.
 */
package com.zenlelix.rocket.downloader.model.impl

import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.DownloadOption
import com.zenlelix.rocket.downloader.DownloadProgress
import com.zenlelix.rocket.downloader.DownloadState
import com.zenlelix.rocket.downloader.NewTaskCmd
import com.zenlelix.rocket.downloader.cache.TaskCache
import com.zenlelix.rocket.downloader.db.entity.DownloadFileEntity
import com.zenlelix.rocket.downloader.db.entity.DownloadTaskEntity
import com.zenlelix.rocket.downloader.model.DownloadTask
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadTaskImpl : DownloadTask {
    /**
     * Built lazily on first read, so its starting value reflects the entity and files at that
     * moment; unknown state strings fall back to Paused.
     */
    override val state: MutableStateFlow<DownloadState> by lazy {
        val currentState = when(entity.state) {
            DownloadTaskEntity.STATE_FAILED -> {
                DownloadState.Downloading()
            }
            DownloadTaskEntity.STATE_COMPLETED -> {
                DownloadState.Completed()
            }
            DownloadTaskEntity.STATE_NOT_COMPLETED -> {
                DownloadState.Paused()
            }
            else -> {
                DownloadState.Paused()
            }
        }
        var currentProgress = 0L
        files.forEach {
            currentProgress += it.currentProgress
        }
        var fileSize = 0L
        files.forEach {
            fileSize += it.fileSize
        }
        // The starting progress is bytes so far over total size summed across files; for example,
        // files at 100 of 400 and 50 of 100 give 150 of 500.
        currentState.progress = DownloadProgress(currentProgress, fileSize)
        MutableStateFlow(currentState)
    }
    override val currentProgress: Long
        get() {
            var currentProgress = 0L
            files.forEach {
                currentProgress += it.currentProgress
            }
            return currentProgress
        }
    override val currentBytes: Long
        get() {
            var fileSize = 0L
            files.forEach {
                fileSize += it.fileSize
            }
            return fileSize
        }
    override val extra: String?
        get() = entity.extra
    override val taskName: String
        get() = entity.name
    /**
     * Creates new DownloadFileImpl wrappers on each read, each holding the entity's own file
     * object.
     */
    override val files: List<DownloadFileImpl>
        get() {
            return entity.files.map {
                DownloadFileImpl(it)
            }
        }
    val entity: DownloadTaskEntity

    constructor(entity: DownloadTaskEntity) {
        this.entity = entity
    }

    constructor(cmd: NewTaskCmd) {
        // A new task starts as not completed, and each file's progress starts at 0 with its
        // taskName taken from the task.
        entity = DownloadTaskEntity(cmd.taskName, DownloadTaskEntity.STATE_NOT_COMPLETED, cmd.extra)
        entity.files.addAll(
            cmd.filesInfo.map {
                DownloadFileEntity(
                    it.fileName,
                    entity.name,
                    it.downloadUrl,
                    it.fileSize,
                    0,
                    it.md5,
                    it.extra
                )
            }
        )
    }

    override suspend fun start(restart: Boolean, option: DownloadOption) {
        DownloadManager.config.logger("task.start() isSucceed ${state.value is DownloadState.Completed}", null)
        DownloadManager.config.logger("task.start() restart $restart", null)
        // A completed task runs again only when restart is true.
        if (state.value is DownloadState.Completed && !restart) {
            return
        }
        DownloadManager.taskManager.add(this, restart, option)
    }

    override suspend fun delete(deleteFiles: Boolean) {
        // When cancel returns a job, join waits for it to end before the cache and the files on
        // disk are touched.
        DownloadManager.taskManager.cancel(this)?.join()
        TaskCache.removeTask(taskName)
        if (deleteFiles) {
            val dir = File(DownloadManager.config.saveDir, taskName)
            dir.deleteRecursively()
        }
        // After deletion, the task shows as Paused with a fresh DownloadProgress.
        state.emit(DownloadState.Paused().apply { progress = DownloadProgress() })
    }

    override suspend fun stop() {
        DownloadManager.taskManager.cancel(this)?.join()
        // Marked not completed before putTask, which matches the Paused state emitted below.
        entity.state = DownloadTaskEntity.STATE_NOT_COMPLETED
        TaskCache.putTask(this)
        state.emit(DownloadState.Paused().apply {
            progress = DownloadProgress(currentProgress, currentBytes)
        })
    }
}
