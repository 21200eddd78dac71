/*
 * Queues download tasks and fetches their files over HTTP with OkHttp, writing each file in place
 * so an interrupted download resumes from the bytes already on disk. add() marks a task pending
 * and sends it into a rendezvous channel. A poll job runs maxConcurrentTasks receivers, and each
 * one starts a task through DownloadStarter and waits for it before taking the next, so at most
 * that many tasks download at once. DownloadStarter checks free space, refreshes file sizes with
 * HEAD requests, then fetches each file with a Range request, retrying each step up to five times.
 * TaskExceptionHandler turns the job's outcome into a saved entity state and a published
 * DownloadState, while two job maps keyed by task name gate duplicate adds, cancellation and
 * shutdown of an idle poll job.
 */
package com.zenlelix.rocket.downloader.core

import android.os.StatFs
import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.DownloadOption
import com.zenlelix.rocket.downloader.DownloadProgress
import com.zenlelix.rocket.downloader.DownloadState
import com.zenlelix.rocket.downloader.cache.TaskCache
import com.zenlelix.rocket.downloader.db.entity.DownloadTaskEntity
import com.zenlelix.rocket.downloader.error.DownloadError
import com.zenlelix.rocket.downloader.error.DownloadException
import com.zenlelix.rocket.downloader.model.impl.DownloadFileImpl
import com.zenlelix.rocket.downloader.model.impl.DownloadTaskImpl
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Both maps identify a task by taskName, so two tasks with the same name cannot be queued at the
 * same time.
 */
internal class DownloadTaskManager(
    val maxConcurrentTasks: Int,
) {

    /**
     * Dispatchers.IO suits the blocking HTTP calls and file writes, and the SupervisorJob keeps
     * one failed task job from cancelling the poll job or other tasks.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Created with no capacity, so it is a rendezvous channel: a send suspends until a receiver is
     * free, and that is what caps concurrency.
     */
    private val taskChannel = Channel<Triple<DownloadTaskImpl, Boolean, DownloadOption>>()
    private var pollJob: Job? = null
    /**
     * Set by a receiver, and removed by cancel() or when TaskExceptionHandler runs; add() refuses
     * a name that is still present here.
     */
    private val downloadJobMapping = ConcurrentHashMap<String, Job>()
    /**
     * Holds the job waiting to hand the task to the channel; an entry stays after it completes
     * until cancel() removes it, and completed entries count as idle for the watcher.
     */
    private val startTaskJobMapping = ConcurrentHashMap<String, Job>()

    init {
        taskChannel.invokeOnClose {
            DownloadManager.config.logger.invoke("on channel close", it)
        }
    }

    /**
     * Logs headers but not bodies, and logMessage drops them unless showHttpLog is on.
     */
    private val httpClient = OkHttpClient.Builder().apply {
        val interceptor = HttpLoggingInterceptor { message ->
            logMessage(message)
        }.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        addInterceptor(interceptor)
    }.build()

    private fun logMessage(message: String) {
        if (DownloadManager.config.showHttpLog) {
            DownloadManager.config.logger.invoke(message, null)
        }
    }

    /**
     * Fetches one file from its saved offset and writes at that same position: with 4096 bytes
     * stored it sends Range bytes=4096- and seeks to 4096. Every failure leaves through onFailure
     * as GET_FILE_DATA_FAILED, while cancellation only stops the read loop and the call then
     * returns normally.
     */
    private suspend fun downloadFile(
        task: DownloadTaskImpl,
        file: DownloadFileImpl,
        downloadOption: DownloadOption
    ) {
        // The blocking work runs inside the block on the current IO thread, and its outcome is
        // handed back through cont.
        suspendCoroutine<Unit> { cont ->
            runCatching {
                RandomAccessFile(File(file.filePath), "rw").use { raf ->
                    val builder = Request.Builder().get()

                    val headerBuilder = Headers.Builder()
                    // A header name may carry several values, and add keeps all of them instead of
                    // replacing earlier ones.
                    downloadOption.headers.forEach { (name, value) ->
                        value.forEach {
                            headerBuilder.add(name, it)
                        }
                    }
                    builder.headers(headerBuilder.build())
                    builder.addHeader("Range", "bytes=" + file.entity.currentProgress + "-")
                    builder.url(file.url)

                    val response = httpClient.newCall(builder.build()).execute()
                    // This exception is wrapped again by onFailure, so the caller gets
                    // GET_FILE_DATA_FAILED with this exception as its cause.
                    if (!response.isSuccessful) {
                        response.close()
                        throw DownloadException(
                            DownloadError.GET_FILE_DATA_FAILED,
                            IllegalStateException("Http status ${response.code}")
                        )
                    }
                    raf.seek(file.entity.currentProgress)
                    response.body?.use { body ->
                        val bytes = ByteArray(1024)
                        var lastNotify = System.currentTimeMillis()
                        var lastProgress = task.currentProgress
                        // The coroutine is checked between 1024-byte reads, so a cancel takes
                        // effect once the current read returns.
                        while (cont.context.isActive) {
                            val len = body.byteStream().read(bytes)
                            if (len < 0) {
                                break
                            }
                            raf.write(bytes, 0, len)
                            // The offset grows with every write, so a retry's Range header starts
                            // after the bytes already written.
                            file.entity.currentProgress += len
                            // At most one progress state per config.notifyRate, with the speed in
                            // bytes per second since the last one.
                            val now = System.currentTimeMillis()
                            if (now - lastNotify >= DownloadManager.config.notifyRate) {
                                // Example: 512000 bytes over 500 ms gives 512000 * 1000 / 500 =
                                // 1024000 bytes per second.
                                val progress = task.currentProgress
                                task.state.value = DownloadState.Starting().apply {
                                    this.progress = DownloadProgress(
                                        progress, task.currentBytes, (progress - lastProgress) * 1000 / (now - lastNotify)
                                    )
                                }
                                lastNotify = now
                                lastProgress = progress
                            }
                        }
                    }
                }

                // A cancelled coroutine still resumes normally here; only the log line differs.
                val job = cont.context[Job]
                if (job?.isCancelled == true) {
                    DownloadManager.config.logger
                        .invoke("${file.filePath} 已取消", null)
                } else {
                    DownloadManager.config.logger
                        .invoke("${file.filePath} 下载成功", null)
                }
                cont.resume(Unit)
            }.onFailure {
                cont.resumeWithException(DownloadException(DownloadError.GET_FILE_DATA_FAILED, it))
            }
        }
    }

    /**
     * Called from every add(), so a poll job stopped by the idle watcher is started again when new
     * work arrives.
     */
    private fun ensurePollJobStart() {
        DownloadManager.config.logger.invoke("ensurePollJobStart closeForSend[${taskChannel.isClosedForSend}] ${pollJob?.toString() ?: ""}", null)

        if (pollJob?.isActive == true) {
            return
        }
        // Receivers loop over the channel until it closes or they are cancelled, so this parent
        // stays active until the watcher cancels it.
        pollJob = scope.launch {
            DownloadManager.config.logger.invoke("ensurePollJobStart ${coroutineContext.job}", null)
            for (i in 0 until maxConcurrentTasks) {
                launch {
                    PollJobStarter(this@DownloadTaskManager, this)
                }
            }
        }
        // Stops the poll job once no task is starting or downloading any more
        scope.launch {
            delay(10 * 1000)
            // The first check comes after 10 seconds, then every 10 seconds. all() is true for an
            // empty map, so with no jobs registered the poll job is cancelled at the first check.
            while (true) {
                if (downloadJobMapping.values.all { it.isCompleted } &&
                    startTaskJobMapping.values.all { it.isCompleted }) {
                    pollJob!!.cancel()
                    break
                }
                delay(10 * 1000)
            }
        }
    }

    /**
     * Sends one HEAD request per file with the task's headers and a 10-second read timeout, and
     * stops early once the coroutine is cancelled.
     */
    private suspend fun getMetaData(task: DownloadTaskImpl, downloadOption: DownloadOption) {
        suspendCoroutine<Unit> { cont ->
            runCatching {
                for (file in task.files) {
                    if (!cont.context.isActive) {
                        break
                    }
                    val client = httpClient.newBuilder()
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build()
                    val builder = Request.Builder().head()

                    val headerBuilder = Headers.Builder()
                    downloadOption.headers.forEach { (name, value) ->
                        value.forEach {
                            headerBuilder.add(name, it)
                        }
                    }
                    builder.headers(headerBuilder.build())
                    builder.url(file.url)

                    val response = client.newCall(builder.build()).execute()
                    // Only the status and headers are read, so the body is released at once.
                    response.close()

                    if (!response.isSuccessful) {
                        throw DownloadException(
                            DownloadError.GET_META_DATA_FAILED,
                            IllegalStateException("Http status ${response.code}")
                        )
                    }
                    // A missing or unparsable Content-Length counts as 0.
                    val contentLength = response.header("Content-Length")?.toLongOrNull() ?: 0L
                    // When the reported size differs, the saved bytes are discarded: with fileSize
                    // 1000 and Content-Length 1200, the offset returns to 0 and the partial file
                    // is deleted.
                    if (file.entity.fileSize != contentLength) {
                        file.entity.fileSize = contentLength
                        file.entity.currentProgress = 0
                        File(file.filePath).delete()
                    }
                }
                cont.resume(Unit)
            }.onFailure {
                cont.resumeWithException(DownloadException(DownloadError.GET_META_DATA_FAILED, it))
            }
        }
    }

    /**
     * Block size times available blocks, e.g. 4096 * 250000 = 1024000000 bytes.
     */
    private fun queryAvailableBytes(path: String): Long {
        val sf = StatFs(path)
        return sf.blockSizeLong * sf.availableBlocksLong
    }

    /**
     * Returns once the job is launched; the handler in its context receives any uncaught failure
     * of start().
     */
    private suspend fun startDownload(
        task: DownloadTaskImpl,
        downloadOption: DownloadOption
    ) = scope.launch(TaskExceptionHandler(this@DownloadTaskManager, task)) {
        DownloadStarter(task, this@DownloadTaskManager, downloadOption).start()
    }

    /**
     * Ignores a task whose hand-off is still pending or whose download job is registered.
     * Otherwise it publishes Pending, sets the resume offsets and launches the send.
     */
    fun add(task: DownloadTaskImpl, forceRestart: Boolean, downloadOption: DownloadOption) {
        ensurePollJobStart()
        DownloadManager.config.logger.invoke("add ${startTaskJobMapping[task.taskName]?.isActive} ${downloadJobMapping.contains(task.taskName)}", null)
        if (startTaskJobMapping[task.taskName]?.isActive == true || downloadJobMapping.containsKey(task.taskName)) {
            return
        }
        task.state.value = DownloadState.Pending().apply {
            this.progress = DownloadProgress(
                task.currentProgress,
                task.currentBytes
            )
        }
        // A forced restart deletes the task's whole directory under saveDir and zeroes every
        // offset, and it saves the entity before anything is queued.
        if (forceRestart) {
            File(DownloadManager.config.saveDir, task.taskName).deleteRecursively()
            task.entity.files.forEach { file ->
                file.currentProgress = 0L
            }
            TaskCache.putTask(task)
        } else {
            // Resuming relies on the bytes on disk: each offset becomes the file's length, which
            // is 0 when the file does not exist.
            task.files.forEach {
                it.entity.currentProgress = File(it.filePath).length()
            }
        }
        startTaskJobMapping[task.taskName] = scope.launch {
            taskChannel.send(Triple(task, forceRestart, downloadOption))
        }
    }

    /**
     * Cancelling the start job drops a task that has not reached a receiver yet. The download job
     * is removed at once and cancelled in the background, and it is returned so the caller can
     * join it.
     */
    fun cancel(task: DownloadTaskImpl): Job? {
        startTaskJobMapping.remove(task.taskName)?.cancel()
        val job = downloadJobMapping.remove(task.taskName)
        scope.launch {
            job?.cancelAndJoin()
        }
        return job
    }

    /**
     * Its init launches a logging coroutine and a receiver loop in the given scope, a child of
     * pollJob.
     */
    private class PollJobStarter(val manager: DownloadTaskManager, scope: CoroutineScope) {

        init {
            scope.launch {
                DownloadManager.config.logger.invoke("PollJobStarter 开始监听", null)
            }
            scope.launch {
                // Each receiver holds one task at a time, so the number of receivers bounds the
                // number of running downloads.
                for (param in manager.taskChannel) {
                    val task = param.first
                    val forceRestart = param.second
                    val downloadOption = param.third
                    // startDownload only launches the work, so this receiver waits for it below
                    // before taking the next task.
                    val downloadJob = manager.startDownload(task, downloadOption)
                    manager.downloadJobMapping[task.taskName] = downloadJob
                    // The handler also serves as the exception handler in startDownload, and only
                    // this completion path sees a normal finish (null).
                    downloadJob.invokeOnCompletion(
                        TaskExceptionHandler(
                            manager,
                            task
                        )
                    )
                    downloadJob.join()
                }
            }.apply {
                // Runs when the receiver ends, for instance when the idle watcher cancels pollJob.
                this.invokeOnCompletion {
                    manager.scope.launch {
                        DownloadManager.config.logger.invoke("PollJobStarter cancel", null)
                    }
                }
            }
        }
    }

    /**
     * Null means the job finished, and a DownloadException means it failed. Any other error,
     * including cancellation, changes no state.
     */
    private class TaskExceptionHandler(
        private val manager: DownloadTaskManager,
        private val task: DownloadTaskImpl
    ) : CoroutineExceptionHandler, (Throwable?) -> Unit {
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            invoke(exception)
        }

        override fun invoke(error: Throwable?) {
            error?.let {
                DownloadManager.config.logger.invoke(
                    "${task.taskName} ${(it as? CancellationException)?.message}",
                    it
                )
            }
            // The state update runs on a new coroutine, so the map removal below happens before
            // it.
            CoroutineScope(Dispatchers.IO).launch {
                // stop() and delete() save a cancelled task and emit its state themselves.
                if (error is CancellationException) {
                    return@launch
                }
                val progress = DownloadProgress(task.currentProgress, task.currentBytes)
                when (error) {
                    is DownloadException -> {
                        // A failure is saved as STATE_FAILED and published as Downloading carrying
                        // the error code.
                        task.entity.state = DownloadTaskEntity.STATE_FAILED
                        TaskCache.putTask(task)
                        task.state.value = DownloadState.Downloading(error.error).apply { this.progress = progress }
                    }
                    null -> {
                        TaskCache.putTask(task)
                        // A job that finished but whose byte count differs from the total is saved
                        // and not marked completed.
                        if (task.currentProgress != task.currentBytes) {
                            return@launch
                        }
                        task.entity.state = DownloadTaskEntity.STATE_COMPLETED
                        TaskCache.putTask(task)
                        task.state.value = DownloadState.Completed().apply { this.progress = progress }
                    }
                    else -> {
                        return@launch
                    }
                }
            }
            // Removing the entry lets add() queue this task name again.
            manager.downloadJobMapping.remove(task.taskName)
        }
    }

    private class DownloadStarter(
        private val task: DownloadTaskImpl,
        private val manager: DownloadTaskManager,
        private val downloadOption: DownloadOption
    ) {
        /**
         * The directory must exist before files are opened. Free space is checked against
         * currentBytes before the HEAD requests refresh the sizes, and files then download one
         * after another. Each step gets five attempts with no pause, cancellation is rethrown at
         * once, and the fifth failure escapes to TaskExceptionHandler.
         */
        suspend fun start() {
            File(DownloadManager.config.saveDir, task.taskName).mkdirs()
            if (DownloadManager.config.notificationBuilder != null) {
                // The service is started only when a notification builder is configured.
                DownloadService.start(DownloadManager.config.application, task.taskName)
            }
            task.state.value = DownloadState.Starting().apply {
                this.progress = DownloadProgress(
                    task.currentProgress,
                    task.currentBytes
                )
            }

            val availableBytes = manager.queryAvailableBytes(DownloadManager.config.saveDir)
            if (availableBytes < task.currentBytes) {
                throw DownloadException(DownloadError.STORAGE_NOT_ENOUGH)
            }
            for (attempt in 0 until 5) {
                try {
                    manager.getMetaData(task, downloadOption)
                    break
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    DownloadManager.config.logger
                        .invoke("${task.taskName} GET_META_DATA_FAILED", e)
                    // Attempt 4 is the fifth try, so its error is rethrown, and STORAGE_NOT_ENOUGH
                    // is never retried.
                    if (attempt == 4 || e is DownloadException && e.error == DownloadError.STORAGE_NOT_ENOUGH) {
                        throw e
                    }
                }
            }

            task.files.forEach { file ->
                for (attempt in 0 until 5) {
                    try {
                        manager.downloadFile(task, file, downloadOption)
                        break
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        DownloadManager.config.logger
                            .invoke("${task.taskName} GET_FILE_DATA_FAILED", e)
                        if (attempt == 4 || e is DownloadException && e.error == DownloadError.STORAGE_NOT_ENOUGH) {
                            throw e
                        }
                    }
                }
            }

            // On a mismatch the handler's null branch also skips marking the task completed.
            if (task.currentProgress != task.currentBytes) {
                DownloadManager.config.logger.invoke("[BUG] ${task.taskName} progress != 1", null)
            }
        }
    }
}
