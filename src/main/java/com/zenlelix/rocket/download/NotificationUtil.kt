/*
 * Holds the one download channel id, creates that channel once at low importance, and gives a
 * builder preset with the download icon, the app's primary colour and that channel.
 */
package com.zenlelix.rocket.download

import android.app.NotificationChannel
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.base.app.BaseApplication

object NotificationUtil {

    const val TAP_DOWNLOAD_CHANNEL = "TapDownloadChannel"

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    fun createDownloadChannel(context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationChannel = notificationManagerCompat.getNotificationChannel(TAP_DOWNLOAD_CHANNEL)
        // The channel is created only if none with this id exists yet, so this can be called
        // before every notification.
        notificationChannel ?: kotlin.run {
            val channel = NotificationChannel(
                TAP_DOWNLOAD_CHANNEL,
                context.getString(R.string.component_download_notification_channel_name),
                NotificationManagerCompat.IMPORTANCE_LOW
            )
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    fun getStandardBuilder(context: Context): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context,
            TAP_DOWNLOAD_CHANNEL
        )
        builder.setSmallIcon(R.drawable.download_notification_icon)
        // The colour is resolved through the application instance, not the context passed in.
        builder.setColor(ContextCompat.getColor(BaseApplication.instance, R.color.colorPrimary))
        builder.setChannelId(
            TAP_DOWNLOAD_CHANNEL
        )
        return builder
    }
}
