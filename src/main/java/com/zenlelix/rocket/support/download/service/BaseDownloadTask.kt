/*
 * Adapts a downloader task to the common DownloadTask interface. Status, byte counts and speed are
 * read from the task's state. Start, resume, pause and cancel drive the task, and a coroutine on
 * the main dispatcher passes each state change on to registered listeners. cachedState is set by
 * pause and cancel, and it overrides the task's own state until start or resume clears it.
 */
package com.zenlelix.rocket.support.download.service

import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.download.DownloadEntry
import com.zenlelix.rocket.commonlibrary.download.DownloadListener
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.downloader.DownloadOption
import com.zenlelix.rocket.downloader.DownloadState as DownloaderState
import com.zenlelix.rocket.downloader.error.DownloadError
import com.zenlelix.rocket.downloader.model.DownloadTask as DownloaderTask
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseDownloadTask(val task: DownloaderTask) :
    DownloadTask {

    /**
     * Main dispatcher, so listener callbacks from the state collector run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the collector coroutine; startListening reuses it while it is active, so listeners are
     * not notified twice for one state.
     */
    private var listenJob: Job? = null

    /**
     * Built once at construction, with one entry per file of the task.
     */
    private val entries: List<DownloadEntry> = task.files.map { FileDownloadEntry(it) }

    /**
     * Copy-on-write set, so listeners can be added or removed while a notification loop iterates;
     * adding the same listener twice keeps one copy.
     */
    private val listeners = CopyOnWriteArraySet<DownloadListener>()

    private var cachedState: DownloadState? = null

    // 1 when the download failed for lack of storage, 0 for any other failure
    private var errorCode: Int? = null

    final override fun getDownloadInfos(): List<DownloadEntry> {
        return entries
    }

    override fun getCurrentBytes(): Long {
        return task.currentProgress
    }

    override fun getTotalBytes(): Long {
        return task.state.value.progress.totalBytes
    }

    /**
     * A state set by pause or cancel wins; otherwise the downloader state is mapped to the common
     * enum, for example Completed gives SUCCESS.
     */
    override fun getState(): DownloadState {
        return cachedState?.let { state ->
            return@let state
        } ?: let {
            when (task.state.value) {
                is DownloaderState.Pending -> DownloadState.PENDING
                is DownloaderState.Starting -> DownloadState.DOWNLOADING
                is DownloaderState.Paused -> DownloadState.IDLE
                is DownloaderState.Downloading -> DownloadState.FAILED
                is DownloaderState.Completed -> DownloadState.SUCCESS
            }
        }
    }

    override fun getSpeed(): Long {
        return task.state.value.progress.speed
    }

    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    final override fun getTag(): String {
        return task.taskName
    }

    override fun addListener(listener: DownloadListener) {
        listeners.add(listener)
        // A listener added while the task is Starting gets one state callback right away instead
        // of waiting for the next emission.
        if (task.state.value is DownloaderState.Starting) {
            listener.onStateChanged(this@BaseDownloadTask)
        }
    }

    override suspend fun cancel() {
        errorCode = null
        // Set before the task is deleted, so getState reports CANCELED from here on, whatever the
        // task's state becomes.
        cachedState = DownloadState.CANCELED
        task.delete(true)
        stopListening()
        // Listeners are told directly because the collector has just been stopped and would not
        // report this state.
        withContext(Dispatchers.Main) {
            listeners.forEach { listener ->
                listener.onStateChanged(this@BaseDownloadTask)
            }
        }
        stopListening()
    }

    override suspend fun pause() {
        errorCode = null
        cachedState = DownloadState.PAUSED
        task.stop()
        withContext(Dispatchers.Main) {
            listeners.forEach { listener ->
                listener.onStateChanged(this@BaseDownloadTask)
            }
        }
        // Stopped after the notification; a later resume starts a new collector because this job
        // is then inactive.
        stopListening()
    }

    override suspend fun resume() {
        errorCode = null
        // Cleared so getState follows the live task state again.
        cachedState = null
        task.start(false, DownloadOption(emptyMap()))
        startListening()
    }

    override suspend fun start() {
        errorCode = null
        cachedState = null
        task.start(true, DownloadOption(emptyMap()))
        startListening()
    }

    internal fun startListening() {
        // Does nothing while a collector is active; a cancelled or finished job is replaced by a
        // new one.
        listenJob?.takeIf { it.isActive } ?: let {
            listenJob = scope.launch {
                task.state.onEach { state ->
                    listeners.forEach { listener ->
                        listener.onStateChanged(this@BaseDownloadTask)
                        // Progress is reported only in the Starting state, right after each
                        // listener's state callback.
                        if (state is DownloaderState.Starting) {
                            listener.onProgress(
                                this@BaseDownloadTask,
                                state.progress.currentBytes,
                                state.progress.speed,
                                state.progress.totalBytes
                            )
                        }
                    }
                    // Stop listening once the download has reached a final state
                    if (state is DownloaderState.Completed || state is DownloaderState.Paused || state is DownloaderState.Downloading) {
                        // Cancellation is cooperative: the rest of this lambda, including the
                        // error code below, still runs for this emission, and collection ends at
                        // the next suspension.
                        this@launch.cancel()
                    }
                    if (state is DownloaderState.Downloading) {
                        val data = state.data
                        // A storage shortage shows a short toast and records code 1; any other
                        // data records 0.
                        if (data == DownloadError.STORAGE_NOT_ENOUGH) {
                            ToastUtils2.showShortRes(
                                R.string.tapbox_plugin_download_failed_msg_storage
                            )
                            errorCode = 1
                        } else {
                            errorCode = 0
                        }
                    }
                }.collect()
            }
        }
    }

    internal fun stopListening() {
        // Cancelling a null or already finished job changes nothing.
        listenJob?.cancel()
    }
}
