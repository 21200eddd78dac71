/*
 * Declares hooks for creating a notification channel, building a notification from an id and
 * extras, and returning an updated notification on each time tick.
 */
package com.zenlelix.rocket.brirorex.listener

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.os.Build

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat

@Keep
interface BoosterNotificationListener {
    /**
     * Notification channels only exist from API level O (26), hence the target.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun initNotificationChannel(): NotificationChannel

    fun buildNotification(id: Long, extras: String?): Notification
    fun extras(): String?
    fun onTimeUpdate(notification: Notification?, time: Long, id: Long, extras: String?): Notification?
}
