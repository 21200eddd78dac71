/*
 * Builds download notifications on the "TapDownloadChannel" channel and registers that channel
 * with the system once. createBuilder picks icons by API level; createChannel needs Android O or
 * later and should run before notifications are posted there.
 */
package com.zenlelix.rocket.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.R

object NotificationUtil {
    /**
     * 创建 TapCompat Notification Builder
     */
    fun createBuilder(context: Context, largeIconResId: Int): NotificationCompat.Builder {
        val builder: NotificationCompat.Builder =
            when {
                // From API 22 up the resource is shown as a large bitmap icon beside the app's
                // fixed small icon; it must be a BitmapDrawable or the cast throws.
                Build.VERSION.SDK_INT >= 26 -> NotificationCompat.Builder(context, "TapDownloadChannel").also {
                    val drawable = (ContextCompat.getDrawable(context, largeIconResId) as BitmapDrawable?)!!
                    it.setLargeIcon(drawable.bitmap)
                    it.setSmallIcon(R.drawable.notification_icon)
                }

                Build.VERSION.SDK_INT > 21 -> NotificationCompat.Builder(context, "TapDownloadChannel").also {
                    val drawable = (ContextCompat.getDrawable(context, largeIconResId) as BitmapDrawable?)!!
                    it.setLargeIcon(drawable.bitmap)
                    it.setSmallIcon(R.drawable.notification_icon)
                }

                else -> NotificationCompat.Builder(context, "TapDownloadChannel").also {
                    it.setSmallIcon(largeIconResId)
                }
            }
        // The channel id only takes effect from API 26; earlier versions ignore it.
        builder.setChannelId("TapDownloadChannel")
        return builder
    }

    /**
     * 创建渠道
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context) {
        // 只在指定 channel id 在系统中不存在时创建相应的 channel
        val notificationChannel = NotificationManagerCompat.from(context)
            .getNotificationChannel("TapDownloadChannel")
        if (notificationChannel == null) {
            // Low importance makes the system post these notifications without sound.
            NotificationChannel(
                "TapDownloadChannel",
                context.getString(R.string.base_notification_download_channel_title),
                NotificationManager.IMPORTANCE_LOW
            ).let {
                NotificationManagerCompat.from(context)
                    .createNotificationChannel(it)
            }
        }
    }
}
