/*
 * Abstracts download notifications: creating the channel, creating a builder, and showing it for
 * an id with status and optional data.
 */
package com.taptap.compat.download.notification

import android.content.Context
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import tap.download.task.DownloadStatus

interface NotificationHelper {
    /**
     * Callers must guard this with an API 26 or higher check.
     */
    @RequiresApi(VERSION_CODES.O)
    fun createChannel(context: Context)
    fun createBuilder(context: Context): NotificationCompat.Builder
    fun show(context: Context, id: String, builder: NotificationCompat.Builder, status: DownloadStatus, info: NotificationData?)
}
