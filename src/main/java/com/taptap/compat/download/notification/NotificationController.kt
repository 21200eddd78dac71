/*
 * Declares the steps for showing download notifications: build a notification builder, create its
 * channel, then post or update it for a download status and an identity.
 */
package com.taptap.compat.download.notification

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import tap.download.task.DownloadStatus

internal interface NotificationController {

    fun createBuilder(context: Context): NotificationCompat.Builder

    /**
     * Needed only on Android 8.0 and later, where notifications must be posted to a channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context)

    fun showNotification(
        context: Context,
        channelId: String,
        builder: NotificationCompat.Builder,
        state: DownloadStatus,
        identifiable: Identifiable
    )
}
