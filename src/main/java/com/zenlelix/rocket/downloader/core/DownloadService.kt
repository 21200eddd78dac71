/*
 * Runs as an Android service that shows a notification for each download task while the service
 * stays in the foreground. start() sends an intent naming a task, and onStartCommand first
 * promotes the service with a short-lived placeholder notification. It then launches one
 * main-thread coroutine per task that collects the task's state through TaskStateCollector.
 * Starting states create or refresh that task's notification, and the other handled states tear
 * down its job, builder and notification. Notification ids cycle through a fixed range, and the
 * foreground flags track which id is bound with startForeground.
 */
package com.zenlelix.rocket.downloader.core

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.DownloadState
import com.zenlelix.rocket.downloader.NotificationFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class DownloadService : Service() {

    /**
     * A task name present here means a collector is already running, so repeated start intents for
     * the same task launch nothing new.
     */
    private val taskJobs = hashMapOf<String, Job>()
    private lateinit var notificationBuilder: NotificationFactory
    /**
     * Per-task builders and ids are reused, so each update replaces the same notification rather
     * than posting a new one.
     */
    private val progressBuilders = hashMapOf<String, NotificationCompat.Builder>()
    private val notificationIds = hashMapOf<String, Int>()
    private val scope = MainScope()

    /**
     * nextNotificationId increments before returning, so the first id is 2001, and a counter
     * reaching 2100 resets to 2000, keeping ids within 2000..2099.
     */
    private var notificationIdCounter = 2000
    private var foregroundStarted: Boolean = false
    /**
     * Zero means no notification is currently bound as the foreground one, and
     * showForegroundNotification calls startForeground only in that case.
     */
    private var foregroundNotificationId: Int = 0
    private var foregroundJob: Job? = null

    companion object {
        fun start(context: Context, taskName: String) {
            val intent = Intent(context, DownloadService::class.java).apply {
                action = "action.showNotification"
                putExtra("extra.taskName", taskName)
            }
            // From Android O on, startForegroundService obliges the service to call
            // startForeground soon after starting, which onStartCommand does before reading any
            // extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // Without a factory the service stops itself and leaves notificationBuilder
            // uninitialized, which onStartCommand checks before doing anything.
            notificationBuilder = DownloadManager.config.notificationBuilder ?: run {
                stopSelf()
                return
            }
            createNotificationChannel()
        } catch (err: Throwable) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!::notificationBuilder.isInitialized) {
            return START_NOT_STICKY
        }
        // This runs before the intent is inspected, so even intents that return early have already
        // put the service in the foreground.
        ensureStartForeground()

        val taskName = intent?.getStringExtra("extra.taskName") ?: return START_NOT_STICKY
        val task = DownloadManager.getTask(taskName) ?: return START_NOT_STICKY
        when (intent?.action) {
            "action.showNotification" -> {
                if (taskJobs[taskName] == null) {
                    taskJobs[taskName] = scope.launch {
                        task.state.collect(TaskStateCollector(taskName))
                    }
                }
            }
            null -> {
                return START_NOT_STICKY
            }
        }

        ensureStartForeground()

        return START_NOT_STICKY
    }

    /**
     * Removing the id before cancelNotification runs lets that method see whether any other task
     * still holds an id.
     */
    private fun stopTask(taskName: String) {
        progressBuilders.remove(taskName)
        taskJobs.remove(taskName)?.cancel()
        notificationIds.remove(taskName)?.let { id -> cancelNotification(id) }
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DownloadManager.config.notificationBuilder?.createChannel(this)
        }
    }

    private fun ensureStartForeground() {
        if (foregroundStarted) {
            return
        }

        // This placeholder id is never put in notificationIds.
        val id = nextNotificationId()
        val builder = notificationBuilder.createBuilder(this).build()
        showForegroundNotification(id, builder, true)

        // If an earlier removal job is still pending, no second one is launched, and that job
        // cancels only the id it captured.
        if (foregroundJob?.isActive == true) {
            return
        }

        // The placeholder foreground notification is removed again shortly after
        foregroundJob = scope.launch {
            delay(200)
            cancelNotification(id)
        }
    }

    private fun cancelNotification(id: Int) {
        DownloadManager.config.logger.invoke("cancelNotification $id", null)
        // When no task ids remain, the service leaves the foreground. If the cancelled id was the
        // foreground one, resetting it to zero makes the next shown notification call
        // startForeground again.
        if (notificationIds.isEmpty()) {
            foregroundStarted = false
            foregroundNotificationId = 0
            stopForeground(true)
        } else if (id == foregroundNotificationId) {
            foregroundNotificationId = 0
        }
        NotificationManagerCompat.from(this).cancel(id)
    }

    private fun nextNotificationId(): Int {
        notificationIdCounter++
        if (notificationIdCounter >= 2100) {
            notificationIdCounter = 2000
        }
        return notificationIdCounter
    }

    private fun updateNotification(taskName: String, state: DownloadState) {
        val builder = progressBuilders[taskName] ?: run {
            val builder = notificationBuilder.createBuilder(this).build()
            NotificationCompat.Builder(this, builder)
                .setWhen(System.currentTimeMillis())
                .also { progressBuilders[taskName] = it }
        }
        var autoShow = false
        // A task without an id gets a fresh one, so its first update posts a new notification.
        val id = notificationIds[taskName] ?: run {
            nextNotificationId().also {
                autoShow = true
                notificationIds[taskName] = it
            }
        }

        // The factory fills the builder from the current state before it is built and posted.
        notificationBuilder.showNotification(this, taskName, builder, state)
        val notification = builder.build()
        DownloadManager.config.logger.invoke("updateNotification $id $taskName", null)
        showForegroundNotification(id, notification, autoShow)
    }

    @SuppressLint("MissingPermission")
    private fun showForegroundNotification(id: Int, notification: Notification, autoShow: Boolean) {
        if (foregroundNotificationId == 0) {
            startForeground(id, notification)
            foregroundNotificationId = id
            foregroundStarted = true
        }
        NotificationManagerCompat.from(this).notify(id, notification)
    }

    private inner class TaskStateCollector(
        private val taskName: String
    ): FlowCollector<DownloadState> {
        override suspend fun emit(value: DownloadState) {
            // Only Starting refreshes the notification, while Paused, Completed, Pending and
            // Downloading all remove the task's notification and cancel its collector.
            when (value) {
                is DownloadState.Paused,
                is DownloadState.Completed,
                is DownloadState.Pending -> {
                    stopTask(taskName)
                }
                is DownloadState.Downloading -> {
                    stopTask(taskName)
                }
                is DownloadState.Starting -> {
                    updateNotification(taskName, value)
                }
            }
        }
    }
}
