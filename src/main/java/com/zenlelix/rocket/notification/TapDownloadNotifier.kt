/*
 * Supplies the download library's notifier callbacks: one builds a notification builder on the
 * shared download channel whose tap opens MainActivityV2, one creates that channel, and one
 * rewrites title, progress and text for a task named by its identifier string. A failed status
 * gives an error title, a downloading status gives percent, speed and remaining time, and every
 * other status leaves the builder as it was.
 */
package com.zenlelix.rocket.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.taptap.compat.download.notification.d
import com.taptap.compat.download.notification.e
import com.zenlelix.rocket.R
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.store.tap.GameLauncher

class TapDownloadNotifier : e {
    /**
     * 创建通知 Builder
     */
    override fun a(context: Context): NotificationCompat.Builder {
        val builder = NotificationUtil.createBuilder(context, R.drawable.notification_icon)
            .setChannelId("TapDownloadChannel")
        val intent = Intent()
        intent.setClass(context, MainActivityV2::class.java)
        intent.setPackage(context.packageName)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every builder share one PendingIntent,
        // whose extras are replaced on each call.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(pendingIntent)
        return builder
    }

    @RequiresApi(26)
    override fun b(context: Context) {
        NotificationUtil.createChannel(BaseApplication.instance)
    }

    override fun a(
        context: Context,
        identifier: String,
        builder: NotificationCompat.Builder,
        status: p.a.m.e,
        progress: d?
    ) {
        val taskBytesDownloaded: Long
        val taskBytesTotal: Long
        when (status) {
            p.a.m.e.STATUS_FAILED -> {
                // If the lookup for identifier yields null, the error title is formatted with an
                // empty name.
                val taskInfo: p.a.n.a? = com.taptap.compat.download.a.e.a().b(identifier)
                builder.setContentTitle(
                    BaseApplication.instance.getString(R.string.base_notification_download_error, taskInfo?.g ?: "")
                )
            }

            p.a.m.e.STATUS_DOWNLOADING -> {
                val taskInfo: p.a.n.a? = com.taptap.compat.download.a.e.a().b(identifier)
                if (taskInfo != null) {
                    taskBytesDownloaded = taskInfo.c()
                    taskBytesTotal = taskInfo.h()
                    val speed = com.taptap.compat.download.a.e.a().c(taskInfo.identifier)
                    // Whole percent, truncated: 25 of 100 bytes gives 25.
                    val percent = (taskBytesDownloaded.toDouble() / taskBytesTotal * 100).toInt()
                    // Progress is written only when the fetched task also reports downloading, not
                    // just the status argument.
                    if (taskInfo.g() == p.a.m.e.STATUS_DOWNLOADING) {
                        builder.setProgress(100, percent, false)
                        val notificationText = buildStatusText(speed, taskBytesDownloaded, taskBytesTotal)
                        builder.setContentText(notificationText)
                        val title = BaseApplication.instance
                            .getString(R.string.base_notification_downloading_title, taskInfo.g ?: "")
                        builder.setContentTitle(StringBuilder().append(title).append(" ").append(percent).append("%").toString())
                    }
                }
            }

            else -> {}
        }
    }

    private fun buildStatusText(speed: Long, bytesDownloaded: Long, bytesTotal: Long): String {
        // Starts from the formatted speed pieces joined by spaces; when speed is 0 and bytes
        // remain, nothing else is appended.
        var notificationText: String = GameLauncher.formatSpeed(speed).joinToString(" ")
        val context = BaseApplication.instance
        if (bytesTotal == bytesDownloaded) {
            notificationText += context.getString(R.string.base_notification_download_finished)
        } else if (speed > 0) {
            // Remaining bytes divided by speed, in whole units that the thresholds below treat as
            // seconds: 5400 gives 1 hour 30 minutes, 150 gives 2 minutes 30 seconds, and anything
            // over 86400 gives the single more-than-a-day text.
            val remain: Long = (bytesTotal - bytesDownloaded) / speed.toLong()
            notificationText += if (remain > 24 * 60 * 60) {
                context.getString(R.string.base_notification_download_wait_more_than_day)
            } else if (remain > 60 * 60) {
                context.getString(
                    R.string.base_notification_download_wait_hours,
                    (remain / 60 / 60).toInt(),
                    (remain / 60 % 60).toInt()
                )
            } else if (remain > 60) {
                context.getString(
                    R.string.base_notification_download_wait_minutes,
                    (remain / 60).toInt(),
                    (remain % 60).toInt()
                )
            } else {
                context.getString(R.string.base_notification_download_wait_seconds, remain.toInt())
            }
        }
        return notificationText
    }
}
