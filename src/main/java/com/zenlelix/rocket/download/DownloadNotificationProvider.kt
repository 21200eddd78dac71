/*
 * Implements the download library's notification hooks. createBuilder makes a low-importance
 * builder on the download channel that opens the app when tapped, creating the channel first where
 * needed. show then fills that builder for a task looked up by identifier. A failed task gets a
 * title with the task's name. A downloading task gets a percentage bar, a title with the
 * percentage, and text from buildProgressText with the formatted speed and an estimate of the time
 * left. Any other status leaves the builder unchanged.
 */
package com.zenlelix.rocket.download

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.taptap.compat.download.DownloadManager
import com.taptap.compat.download.notification.NotificationData
import com.taptap.compat.download.notification.NotificationHelper
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.launch.GameLauncher.formatSpeed
import tap.download.task.DownloadStatus

class DownloadNotificationProvider : NotificationHelper {

    /**
     * buildProgressText returns formattedSpeed left-time(totalSec(s))
     * */
    private fun buildProgressText(speed: Long, downloadedSize: Long, totalSize: Long): String {
        // formatSpeed's parts are joined with spaces, and any remaining-time text is appended
        // after a further space.
        var str = formatSpeed(speed).joinToString(separator = " ")
        val application = BaseApplication.instance
        // A finished size shows the almost-done text. A speed of zero or less adds no estimate,
        // which also avoids dividing by zero below.
        if (downloadedSize == totalSize) {
            str += " " + application.getString(R.string.component_download_almost_done)
        } else if (speed > 0) {
            // Remaining size divided by speed, as an integer, is the whole seconds left. For
            // example, 7,500,000 left at 1,000 per second gives 7500, which falls in the hours
            // range. An exact 86400 counts as hours, 3600 as minutes, and 60 as seconds.
            when ((totalSize - downloadedSize) / speed) {
                in 86401L..Long.MAX_VALUE -> {
                    str += " " + application.getString(R.string.component_download_days_notification_progress)
                }
                in 3601L..86400L -> {
                    val leftSeconds = (totalSize - downloadedSize) / speed

                    // With 7500 seconds left this passes 2 hours (7500 / 3600) and 5 minutes
                    // ((7500 / 60) % 60 = 125 % 60).
                    str += " " + application.getString(
                        R.string.component_download_hours_notification_progress,
                        (leftSeconds / 3600).toInt(),
                        ((leftSeconds / 60) % 60).toInt()
                    )
                }
                in 61L..3600L -> {
                    val leftSeconds = (totalSize - downloadedSize) / speed

                    // With 150 seconds left this passes 2 minutes and 30 seconds.
                    str += " " + application.getString(
                        R.string.component_download_minutes_notification_progress,
                        (leftSeconds / 60).toInt(),
                        (leftSeconds % 60).toInt()
                    )
                }
                else -> {
                    val leftSeconds = (totalSize - downloadedSize) / speed

                    str += " " + application.getString(
                        R.string.component_download_seconds_notification_progress,
                        leftSeconds.toInt()
                    )
                }
            }
        }
        return str
    }

    override fun createBuilder(context: Context): NotificationCompat.Builder {
        // Notification channels exist only from API 26, so the channel is created just there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel(context)
        }
        // From API 31 a PendingIntent must state whether it is mutable. FLAG_UPDATE_CURRENT keeps
        // a single intent, request code 0, and refreshes its extras on each build.
        val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return NotificationUtil.getStandardBuilder(context)
            .setChannelId(NotificationUtil.TAP_DOWNLOAD_CHANNEL)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    context.packageManager.getLaunchIntentForPackage(context.packageName),
                    flags
                )
            )
    }

    @RequiresApi(26)
    override fun createChannel(context: Context) {
        // The application context is used, not the context passed in.
        NotificationUtil.createDownloadChannel(BaseApplication.instance)
    }

    override fun show(
        context: Context,
        identifier: String,
        builder: NotificationCompat.Builder,
        status: DownloadStatus,
        info: NotificationData?
    ) {
        // The status argument picks the branch. The task is looked up again to read its title,
        // sizes and speed.
        when (status) {
            DownloadStatus.STATUS_FAILED -> {
                val taskInfo = DownloadManager.getInstance().findTask(identifier)
                val application = BaseApplication.instance
                builder.setContentTitle(
                    application.getString(R.string.component_download_failed_notification_msg, taskInfo?.state?.title ?: "")
                )
            }
            DownloadStatus.STATUS_DOWNLOADING -> {
                val taskInfo = DownloadManager.getInstance().findTask(identifier)
                if (taskInfo != null) {
                    val downloadedSize = taskInfo.downloadedSize
                    val totalSize = taskInfo.totalSize

                    val speed: Long = DownloadManager.getInstance().getSpeed(taskInfo.identifier)

                    // The progress is the percentage downloaded, as a double, and is cut to an int
                    // for both the bar and the title. For example, 25 of 200 gives 12.5, which
                    // shows as 12.
                    val progress: Double = (downloadedSize.toDouble() / totalSize.toDouble()) * 100

                    // The bar, text and title are set only while the task itself still reports
                    // downloading. Otherwise the builder stays as it was.
                    if (taskInfo.status == DownloadStatus.STATUS_DOWNLOADING) {

                        builder.setProgress(100, progress.toInt(), false)

                        builder.setContentText(buildProgressText(speed, downloadedSize, totalSize))

                        val application = BaseApplication.instance

                        builder.setContentTitle("${application.getString(
                            R.string.component_download_notification_msg,
                            taskInfo.state?.title ?: ""
                        )} ${progress.toInt()}%")
                    }
                }
            }
            else -> {}
        }
    }
}
