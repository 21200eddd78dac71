// Stand-in for the maker's download SDK singleton (not in the tree; the code names it DownloadManager,
// DownloadEngine, DownloadCompat, TapDownloadConfig, TapDownloadManager, AssistantRepository,
// DownloadManagerWrapper, DownloadModule, core/engine.DownloadEngine and manager.DownloadManager; all
// callers use this one class). It keeps the context and DownloadConfig handed to initialize, drives
// the SDK's own engine (app.download.DownloadManager) and fans its task status out to the callbacks
// registered per download id, to the config's StatusDelegate and to its notification.
package com.taptap.compat.download

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.download.DownloadDetailTask
import app.download.Identifiable
import app.download.ObbFile
import app.download.core.DownloadError
import app.download.core.TaskStatusListener
import app.download.task.DownloadMessage
import com.taptap.compat.download.callback.DownloadCallback
import com.taptap.compat.download.config.DownloadConfig
import app.download.TaskGroup
import tap.download.task.DownloadStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class DownloadManager private constructor() {

    private var context: Context? = null
    private var config = DownloadConfig()
    private var engine: app.download.DownloadManager? = null
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArraySet<DownloadCallback>>()
    // id -> (time ms, downloaded bytes, bytes per second) of the last speed reading
    private val lastReading = ConcurrentHashMap<String, LongArray>()
    private val notifications = ConcurrentHashMap<String, NotificationCompat.Builder>()

    fun initialize(context: Context, config: DownloadConfig) {
        this.context = context.applicationContext
        this.config = config
        engine = app.download.DownloadManager(context.applicationContext, config.getDbName(), config.getThreadCount()).also {
            it.setListener(TaskStatusListener { info, status, error -> notifyStatus(info, status, error) })
        }
    }

    fun getContext(): Context? = context

    fun getConfig(): DownloadConfig = config

    val downloadConfig: DownloadConfig get() = config

    fun getAllTasks(): List<DownloadDetailTask> = engine?.allTasks ?: emptyList()

    fun findTask(identifier: String?): DownloadDetailTask? = identifier?.let { engine?.getTask(it) }

    fun getTask(identifier: String?): DownloadDetailTask? = findTask(identifier)

    /** Tasks of one package: the engine groups them by package name. */
    fun getTasksByPkg(pkg: String?): List<DownloadDetailTask>? = pkg?.let { engine?.findTasksByGroup(it) }

    fun start(task: DownloadDetailTask): Boolean = engine?.startTask(task) ?: false

    /** A task that is not running (already finished, failed or paused) is left as it is. */
    fun pause(task: TaskGroup) {
        runCatching { engine?.pauseTask(task) }
    }

    fun delete(task: TaskGroup) {
        runCatching { engine?.deleteTask(task) }
    }

    fun removeTask(task: TaskGroup, deleteFiles: Boolean) {
        runCatching { engine?.removeTask(task, deleteFiles, deleteFiles) }
    }

    /** Bytes per second between the task's last two progress reports (0 before the second, and once it stops). */
    fun getSpeed(identifier: String?): Long = identifier?.let { lastReading[it]?.get(2) } ?: 0

    /** A reading at each progress report, so every caller gets the same speed; one in the reading's millisecond keeps it. */
    private fun measureSpeed(id: String, task: TaskGroup, status: DownloadStatus) {
        if (status != DownloadStatus.STATUS_DOWNLOADING) { lastReading.remove(id); return }
        val now = System.currentTimeMillis()
        val bytes = task.downloadedSize
        val last = lastReading[id]
        if (last == null) lastReading[id] = longArrayOf(now, bytes, 0)
        else if (now > last[0]) lastReading[id] = longArrayOf(now, bytes, maxOf(0, bytes - last[1]) * 1000 / (now - last[0]))
    }

    /** Gives the task's obb file of that name the current md5. */
    fun updateObb(identifier: String?, md5: String?, name: String?) {
        if (md5 == null || name == null) return
        findTask(identifier)?.fileItems?.forEach {
            if (it is ObbFile && it.obbName == name) it.setChecksum(md5.toByteArray())
        }
    }

    fun addCallback(id: String, callback: DownloadCallback) {
        callbacks.getOrPut(id) { CopyOnWriteArraySet() }.add(callback)
    }

    fun removeCallback(id: String, callback: DownloadCallback) {
        callbacks[id]?.remove(callback)
    }

    fun hasCallback(id: String, callback: DownloadCallback): Boolean = callbacks[id]?.contains(callback) == true

    fun addListener(id: String, callback: DownloadCallback) = addCallback(id, callback)

    fun removeListener(id: String, callback: DownloadCallback) = removeCallback(id, callback)

    fun hasListener(id: String, callback: DownloadCallback): Boolean = hasCallback(id, callback)

    fun unregister(id: String, callback: DownloadCallback) = removeCallback(id, callback)

    private fun notifyStatus(info: Identifiable, status: DownloadStatus, error: DownloadError?) {
        val id = info.identifier ?: return
        val task = info as? TaskGroup
        if (task != null) measureSpeed(id, task, status)
        callbacks[id]?.forEach {
            it.onStatusChanged(id, status, (task as? DownloadDetailTask)?.state)
            if (task != null) it.onProgress(id, task.downloadedSize, task.totalSize, getSpeed(id))
        }
        config.getStatusDelegate()?.onStatusChange(info, status, error?.let { DownloadMessage(it.throwable) })
        showNotification(id, status)
    }

    /** Posts the task's notification through the config's NotificationHelper at each report that leaves it a title or a text; a deleted or finished task's goes away. */
    private fun showNotification(id: String, status: DownloadStatus) {
        val ctx = context ?: return
        val helper = config.getNotificationBuilder() ?: return
        runCatching {
            val manager = NotificationManagerCompat.from(ctx)
            if (status == DownloadStatus.STATUS_NONE || status == DownloadStatus.STATUS_SUCCESS) {
                notifications.remove(id)
                manager.cancel(id.hashCode())
                return
            }
            val builder = notifications.getOrPut(id) { helper.createBuilder(ctx) }
            helper.show(ctx, id, builder, status, null)
            val notification = builder.build()
            if (notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE) != null || notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT) != null) manager.notify(id.hashCode(), notification)
        }
    }

    companion object {
        private val INSTANCE = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = INSTANCE

        @JvmStatic
        fun instance(): DownloadManager = INSTANCE
    }
}
