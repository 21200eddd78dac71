/*
 * Builds and refreshes the ongoing notification shown while a game is boosted, as a listener
 * called from outside this file. buildNotification posts to a low-importance channel with a tap
 * intent and a large icon decoded from a per-game cached image file. loadLargeIcon decodes that
 * file twice, first only its bounds and then downsampled by calculateInSampleSize toward the
 * large-icon size limit. onTimeUpdate normally rewrites the countdown and title on the
 * notification it is given, and rebuilds it when there is none, when an icon file has appeared
 * since, or when the check throws.
 */
package com.zenlelix.rocket.booster.game.boost.server.config

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.format.DateUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.game.boost.server.R
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.constants.ImageCachePaths
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import java.io.File
import java.io.FileInputStream
import org.kodein.di.instance

class BoosterNotification2 : com.zenlelix.rocket.brirorex.listener.BoosterNotificationListener {

    /**
     * Used by both the builder and initNotificationChannel, so notifications land on the channel
     * that gets created.
     */
    private val channelId = "BriroRex"

    /**
     * Returns a power of two, or 1 when the image already fits; e.g. 400x400 against 128x128
     * halves to 200, 200/1 >= 128 doubles to 2, 200/2 = 100 stops, so decoding yields 200x200.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
        // Raw height and width of image
        val (height, width) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > maxHeight || width > maxWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= maxHeight &&
                    halfWidth / inSampleSize >= maxWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun loadLargeIcon(path: String): Bitmap? {
        val file = File(path)
        return if (file.exists()) {
            val resources = BaseApplication.instance.resources
            val maxWidth = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width)
            val maxHeight = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height)
            val options = BitmapFactory.Options()
            // Bounds-only pass fills outWidth and outHeight without allocating pixels, and its
            // null result is discarded.
            options.inJustDecodeBounds = true
            FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // A fresh stream is opened because the first pass consumed the previous one, and this
            // bitmap, or null if decoding fails, is the result.
            FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }
        } else {
            null
        }
    }

    private fun getLargeIcon(gameId: Long): Bitmap? {
        val path = getGameIconPath(gameId)
        return loadLargeIcon(path)
    }

    private fun getGameIconPath(gameId: Long): String {
        // No separator is added, so for gameId 42 the path is the directory string followed
        // directly by "42".
        return ImageCachePaths.notificationImageDir + gameId
    }

    override fun buildNotification(gameId: Long, gameName: String?): Notification {
        // Falls back to an empty Intent when BoostActions supplies no activity class.
        val targetIntent = BoostActions.getActivityClass()?.let { Intent(BaseApplication.instance, it) } ?: Intent()
        // Request code 0 with FLAG_UPDATE_CURRENT makes each build reuse one PendingIntent and
        // replace its extras.
        val action = PendingIntent.getActivity(BaseApplication.instance, 0, targetIntent.apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("key_intent_notification_vpn", true)
        }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(BaseApplication.instance, channelId)
                .setWhen(0)
                .setColor(ContextCompat.getColor(BaseApplication.instance, R.color.notificationIcon))
                .setLargeIcon(getLargeIcon(gameId))
                .setContentTitle(gameName ?: "")
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(action)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .setSmallIcon(R.drawable.ic_gb_logo_foreground)
                .build()
    }

    override fun extras(): String {
        // Resolved from the application's Kodein container each time extras is called.
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
        val gameId = BoostServer.INSTANCE.getBoostingGameId()
        // Uses an empty title when no game matches the boosting id.
        return ResourceUtils.getString(R.string.notificationContent, gameRepositories.getGameById(gameId)?.title ?: "")
    }

    /**
     * NotificationChannel exists only on API 26 and later, so callers must check the version
     * first.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initNotificationChannel(): NotificationChannel {
        return NotificationChannel(channelId, ResourceUtils.getString(R.string.app_name_booster), NotificationManager.IMPORTANCE_LOW)
    }

    override fun onTimeUpdate(notification: Notification?, remainTime: Long, gameId: Long, gameName: String?): Notification {
        try {
            // API 26 and later expose the icon as an Icon, while older versions keep it under a
            // key in the extras bundle.
            val done = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification?.getLargeIcon() != null
            } else {
                notification?.extras?.get(Notification.EXTRA_LARGE_ICON) != null
            }
            // Reuse the existing notification unless a large icon has become available for it
            if (notification != null && (done || getLargeIcon(gameId) == null)) {
                // Mutates and returns the caller's instance, and remainTime is in milliseconds, so
                // 125000 shows as "02:05".
                return notification.apply {
                    extras.putString(Notification.EXTRA_SUB_TEXT, DateUtils.formatElapsedTime(remainTime / 1000))
                    extras.putString(Notification.EXTRA_TITLE, gameName)
                }
            }
        } catch (e: Exception) {
            // Any failure falls through to a full rebuild below.
            e.printStackTrace()
        }

        // Reached for a first update with null, a newly available icon, or an exception.
        return buildNotification(gameId, gameName).apply {
            extras.putString(Notification.EXTRA_SUB_TEXT, DateUtils.formatElapsedTime(remainTime / 1000))
            extras.putString(Notification.EXTRA_TITLE, gameName)
        }
    }

}
