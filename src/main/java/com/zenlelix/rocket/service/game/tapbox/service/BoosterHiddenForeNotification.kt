/*
 * Promotes a service to the foreground with a minimum-priority notification, first creating its
 * channel on Android O and later, where channels exist.
 */
package com.zenlelix.rocket.service.game.tapbox.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.taptap.sandbox.client.env.Constants

/**
 * Keeps the engine's service in the foreground with a silent notification on the daemon channel
 * that SandboxManager names.
 */
internal object BoosterHiddenForeNotification {

    /**
     * The id is fixed, so a second call replaces this notification instead of adding another.
     */
    private const val NOTIFICATION_ID = 32222

    fun bindNotification(service: Service) {
        // When Constants.g is null, the package name serves as both the channel id and its display
        // name.
        val channel = Constants.g ?: service.packageName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_MIN))
        }
        val notification = NotificationCompat.Builder(service, channel)
            .setSmallIcon(service.applicationInfo.icon)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        service.startForeground(NOTIFICATION_ID, notification)
    }
}
