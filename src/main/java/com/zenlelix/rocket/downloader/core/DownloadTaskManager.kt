/*
 * Queues download tasks and runs them one at a time. An unbounded channel feeds a collector that
 * starts each task's job, records it by task name and waits for it before taking the next. A
 * running task creates its save folder, starts the download service, prepares its files and checks
 * free space. It then hands the files to two concurrent consumers while a reporter emits progress
 * and speed at a fixed interval. When the reporter sees all bytes counted, the task is marked
 * succeeded and cached; failures sent to the exception handler mark it failed, keep it if partly
 * downloaded and delete it otherwise.
 */
package com.zenlelix.rocket.downloader.core

import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.DownloadOption
import com.zenlelix.rocket.downloader.DownloadProgress
import com.zenlelix.rocket.downloader.DownloadState
import com.zenlelix.rocket.downloader.cache.TaskCache
import com.zenlelix.rocket.downloader.error.DownloadError
import com.zenlelix.rocket.downloader.error.DownloadException
import com.zenlelix.rocket.downloader.model.impl.DownloadFileImpl
import com.zenlelix.rocket.downloader.model.impl.DownloadTaskImpl
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal class DownloadTaskManager {
    /**
     * Unlimited capacity means senders never suspend; the collector below drains entries in the
     * order they were sent.
     */
    private var channel = Channel<Triple<DownloadTaskImpl, Boolean, DownloadOption>>(Channel.UNLIMITED)

    /**
     * Keyed by task name; a later entry with the same name replaces the earlier job.
     */
    private var downloadMapping = ConcurrentHashMap<String, Job>()

    private var scope = CoroutineScope(Dispatchers.IO)

    private inner class TaskExceptionHandler(val task: DownloadTaskImpl) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Logs the failure, then updates the task's state in a new coroutine launched in scope.
        // The new state carries the DownloadError only when the exception is a DownloadException,
        // otherwise null. Speed is reset to zero while the byte counts are kept.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val msg = "CoroutineExceptionHandler $context ${exception.javaClass.name}"
            DownloadManager.config.logger.invoke(msg, exception)
            scope.launch {
                task.getState().let {
                    var oldState: DownloadState
                    var newState: DownloadState
                    // Retry until the failure state replaces the current one atomically
                    do {
                        oldState = it.value
                        newState = DownloadState.Downloading((exception as? DownloadException)?.error)
                        newState.setProgress(oldState.getProgress().copy(speed = 0L))
                    } while (!it.compareAndSet(oldState, newState))
                }
                task.getEntity().setStatus("failed")
                // A task with some progress is put back in the cache; one with nothing downloaded
                // is deleted instead.
                if (task.getCurrentProgress() > 0L) {
                    TaskCache.putTask(task)
                } else {
                    task.delete(true)
                }
            }

        }
    }

    private inner class PollJobStarter {
        suspend fun start() {
            channel.consumeAsFlow().collect(PollJobCollector())
        }

        private inner class PollJobCollector :
            FlowCollector<Triple<DownloadTaskImpl, Boolean, DownloadOption>> {
            override suspend fun emit(value: Triple<DownloadTaskImpl, Boolean, DownloadOption>) {
                downloadMapping.let {
                    val name = value.first.getTaskName()
                    it[name] = startDownloadTask(value.first, value.third)
                    // Joining inside emit keeps the collector from taking the next queued entry,
                    // so queued tasks run strictly one after another.
                    it[name]?.join()
                }
            }
        }
    }

    private inner class DownloadStarter(val task: DownloadTaskImpl, option: DownloadOption) {
        private val option = option

        suspend fun start(scope: CoroutineScope) {
            val logger = DownloadManager.config.logger
            logger.invoke("startDownloadTask ${scope.coroutineContext.job}", null)
            File(
                DownloadManager.config.saveDir,
                task.getTaskName()
            ).mkdirs()
            DownloadService.start(DownloadManager.config.context, task.getTaskName())
            val state = task.getState()
            state.emit(DownloadState.Starting().apply {
                setProgress(
                    DownloadProgress(
                        task.getCurrentProgress(), task.getCurrentBytes(), 0L
                    )
                )
            })
            prepareDownload(task, option)
            var size = 0L
            task.getFiles().forEach {
                size += it.getFileSize()
            }
            // Compares the total size of all files with the free space at the task folder. For
            // example, files of 300 MB and 400 MB need 700 MB free, or the task fails before any
            // file starts.
            if (size > getAvailableSpace(
                    File(
                        DownloadManager.config.saveDir,
                        task.getTaskName()
                    ).absolutePath
                )
            ) {
                throw DownloadException(DownloadError.STORAGE_NOT_ENOUGH)
            }
            // A rendezvous channel: send suspends until one of the two consumers takes the file,
            // so at most two files download at once.
            val fileChannel = Channel<DownloadFileImpl>()
            repeat(2) {
                scope.launch {
                    FileChunkConsumer(fileChannel = fileChannel, task = task, option).consume()
                }
            }
            val speedReporter = scope.launch {
                SpeedReporter(task).report()
            }
            task.getFiles().forEach {
                fileChannel.send(it)
            }
            // Closing the channel lets each consumeEach loop finish after the last file is taken.
            fileChannel.close()
            // Only the reporter is joined. It returns once progress equals the total bytes, and
            // that return is what gates the succeed status below.
            speedReporter.join()

            task.getEntity().setStatus("succeed")
            TaskCache.putTask(task)
            state.emit(DownloadState.Completed().apply {
                setProgress(
                    DownloadProgress(
                        task.getCurrentProgress(), task.getCurrentBytes()
                    )
                )
            })
        }
    }

    private inner class FileChunkConsumer(
        val fileChannel: Channel<DownloadFileImpl>,
        val task: DownloadTaskImpl,
        val option: DownloadOption
    ) {
        suspend fun consume() {
            fileChannel.consumeEach { file ->
                downloadFile(task, file, option)
            }
        }
    }

    private inner class SpeedReporter(val task: DownloadTaskImpl) {
        suspend fun report() {
            var speed: Long
            var lastProgress = task.getCurrentProgress()
            var progress = lastProgress
            while (progress <= task.getCurrentBytes()) {
                progress = task.getCurrentProgress()
                // With speedInterval 1000 ms and progress moving from 500000 to 1500000, speed is
                // 1000000 bytes per second. The interval is converted to whole seconds before
                // dividing.
                speed = (progress - lastProgress) / (DownloadManager.config.speedInterval / 1000)
                val downloadProgress = DownloadProgress(
                    task.getCurrentProgress(), task.getCurrentBytes(), speed
                )
                // Re-caches the task on every tick so the cache holds the latest progress.
                TaskCache.putTask(task)
                task.getState().emit(DownloadState.Starting().apply {
                    setProgress(downloadProgress)
                })
                lastProgress = progress
                // Equality is checked after the emit, so the final progress is reported once
                // before returning.
                if (progress == task.getCurrentBytes()) return
                delay(DownloadManager.config.speedInterval)
            }
        }
    }


}
