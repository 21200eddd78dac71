/*
 * Lets the host build the notification shown during a boost, create its channel, and produce an
 * updated Notification from the same builder as time passes.
 */
package com.zenlelix.rocket.brirorex.listener;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

@Keep
public interface BoosterNotificationListener {
    NotificationCompat.Builder buildNotification(long startTime);

    /**
     * The annotation tells lint that this method belongs to API level 26, where notification
     * channels exist.
     */
    @TargetApi(26)
    NotificationChannel initNotificationChannel();

    Notification onTimeUpdate(NotificationCompat.Builder builder, long startTime, long currentTime);
}
