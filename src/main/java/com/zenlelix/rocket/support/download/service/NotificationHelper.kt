/*
 * Supplies the downloader library with its notifications. createBuilder makes a base builder on a
 * low-importance channel whose tap opens the app's launch activity, and showNotification then
 * adjusts that builder for each DownloadState. The title uses the showName stored in the task's
 * JSON extra and falls back to the task name. In the Starting state, the text shows a percentage,
 * the speed and an estimated remaining time worked out by formatSpeed.
 */
package com.zenlelix.rocket.support.download.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.launch.GameLauncher.formatSpeed as formatSpeedUnits
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import com.zenlelix.rocket.downloader.DownloadState
import com.zenlelix.rocket.downloader.NotificationFactory
import kotlinx.serialization.decodeFromString

class NotificationHelper : NotificationFactory {

    companion object {
        /**
         * Used both for the channel made in createChannel and for every builder. Changing it
         * leaves any channel already created under the old id in place.
         */
        const val CHANNEL_ID = "TapDownloadChannel"
    }

    /**
     * Starts with the speed parts from GameLauncher.formatSpeed joined by spaces. It then appends
     * a finished label, a remaining-time label, or nothing when the download is unfinished and
     * speed is zero or below.
     */
    private fun formatSpeed(speed: Long, currentBytes: Long, totalBytes: Long, ): String {
        var text = formatSpeedUnits(speed).joinToString(" ")


        val context = BaseApplication.instance
        text += if (totalBytes == currentBytes) {
            context.getString(R.string.down_speed_finish)
        } else if (speed > 0) {
            // Integer division rounds the estimate down to whole seconds. Example: 10,000,000
            // total and 4,000,000 done at 50,000 per second gives 120 s, which falls in the minute
            // branch as 2 min 0 s.
            val remainingSeconds = (totalBytes - currentBytes) / speed
            // Limits are strict: exactly 3600 s shows as 60 min 0 s, and exactly 86400 s as 24 h 0
            // min. Above a day, only a fixed label is shown.
            when {
                remainingSeconds > 86400L -> { // 一天
                    context.getString(R.string.down_speed_day)
                }
                remainingSeconds > 3600L -> { // 1小时
                    val hours = remainingSeconds / 3600
                    // Minutes left after whole hours are removed. Example: 5000 s gives 1 h 23
                    // min.
                    val minute = (remainingSeconds / 60) % 60
                    context.getString(R.string.down_speed_hour, hours.toInt(), minute.toInt())
                }
                remainingSeconds > 60 -> {
                    val minute = remainingSeconds / 60
                    val second = remainingSeconds % 60
                    context.getString(R.string.down_speed_min, minute.toInt(), second.toInt())
                }
                else -> context.getString(R.string.down_speed_second, remainingSeconds.toInt())
            }
        } else {
            ""
        }

        return text
    }


    override fun createBuilder(context: Context): NotificationCompat.Builder {

        // Notifications need a channel from API 26 on, so the channel is ensured before building
        // on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_gb_logo_foreground)
            color = ContextCompat.getColor(
                BaseApplication.instance,
                R.color.notificationIcon
            )
        }

        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there. FLAG_UPDATE_CURRENT updates an existing intent with request code 0.
        val pendingIntentFlag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        builder.apply {
            setChannelId(CHANNEL_ID)
            setContentTitle(ResourceUtils.getString(R.string.app_name_booster))
            // showNotification replaces this text only in the Starting state.
            setContentText(ResourceUtils.getString(R.string.notification_tap_download_channel_name))
            setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    context.packageManager.getLaunchIntentForPackage(context.packageName),
                    pendingIntentFlag
                )
            )
        }
        return builder
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(context: Context) {
        // Creates the channel only when it is missing, so repeated createBuilder calls leave an
        // existing channel and its settings untouched.
        if (NotificationManagerCompat.from(context).getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_tap_download_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }

    override fun showNotification(
        context: Context,
        taskName: String,
        builder: NotificationCompat.Builder,
        state: DownloadState
    ) {
        // The task's extra must decode as a JSON string map. A missing task or a null extra
        // decodes "{}", so the title uses taskName.
        val showName = JsonConfig.json.decodeFromString<Map<String, String>>(
            com.zenlelix.rocket.downloader.DownloadManager.getTask(taskName)?.extra ?: "{}"
        )["showName"] ?: taskName
        when (state) {
            is DownloadState.Starting -> {
                val currentBytes = state.progress.currentBytes
                val totalBytes = state.progress.totalBytes
                val speed = state.progress.speed

                // Percent of bytes done, truncated. Example: 4,000,000 of 10,000,000 gives 40.
                val progress = (currentBytes.toDouble() / totalBytes.toDouble() * 100).toInt()
                builder.setProgress(100, progress, false)
                builder.setContentText(formatSpeed(speed, currentBytes, totalBytes))
                builder.setContentTitle(ResourceUtils.getString(R.string.notification_downloading, showName) +" "+ "$progress%")
                // Ongoing and not auto-cancelled keeps the notification fixed while bytes are
                // flowing. The other branches make it dismissible and removed on tap.
                builder.setAutoCancel(false)
                builder.setOngoing(true)
            }
            is DownloadState.Downloading -> {
                builder.setContentTitle(
                    ResourceUtils.getString(
                        R.string.notification_downloadfailed,
                        showName
                    )
                )
                builder.setOngoing(false)
                builder.setAutoCancel(true)
            }
            else -> {
                builder.setOngoing(false)
                builder.setAutoCancel(true)
            }
        }
    }

}
