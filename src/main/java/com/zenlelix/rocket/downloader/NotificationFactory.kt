/*
 * Lets the host supply the notification parts: a channel, needed only on Android O and later, a
 * builder, and a display step that receives a DownloadState.
 */
package com.zenlelix.rocket.downloader

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

interface NotificationFactory {
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context)
    fun createBuilder(context: Context): NotificationCompat.Builder
    fun showNotification(
        context: Context,
        channelId: String,
        builder: NotificationCompat.Builder,
        state: DownloadState
    )
}
