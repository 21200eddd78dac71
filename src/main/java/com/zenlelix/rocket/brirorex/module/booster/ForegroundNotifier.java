/*
 * Keeps a host Service in the foreground with a notification whose builder comes from the
 * configured notification listener. start builds the notification once for each new start time and
 * promotes the service. refresh then asks the listener to update that same builder and reposts it
 * under the same id, which replaces the shown notification. stop clears the stored builder and
 * time, so refresh does nothing until the next start.
 */
package com.zenlelix.rocket.brirorex.module.booster;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

import androidx.core.app.NotificationCompat;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.config.BriroRexConfig;
import com.zenlelix.rocket.brirorex.listener.BoosterNotificationListener;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundNotifier {
    /**
     * Start time passed to start; 0 means not started, and both the change check in start and the
     * guard in refresh depend on that.
     */
    private long elapsedTime;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private final Service service;
    /**
     * Used by both startForeground and notify, so a refreshed notification replaces the foreground
     * one instead of adding a second.
     */
    private final int notificationId = 1;

    public ForegroundNotifier(Service service) {
        Intrinsics.checkParameterIsNotNull(service, "service");

        this.service = service;
        Object systemService = service.getSystemService("notification");
        // Left null when the lookup does not yield a NotificationManager; refresh then skips
        // posting.
        if (!(systemService instanceof NotificationManager)) {
            systemService = null;
        }
        this.notificationManager = (NotificationManager) systemService;
    }

    public final void stop() {
        // Resetting to 0 lets a later start with the same time rebuild the notification.
        this.elapsedTime = 0L;
        this.notificationBuilder = null;
        try {
            this.service.stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void start(long time) {
        BoosterNotificationListener notificationListener;
        // A repeated call with the same time, e.g. start(5000) twice, leaves the current
        // notification unchanged.
        if (this.elapsedTime != time) {
            this.elapsedTime = time;
            BriroRexConfig config = BriroRex.INSTANCE.getConfig();
            // With no config or no listener the builder becomes null and the service is not put in
            // the foreground.
            this.notificationBuilder = (config == null || (notificationListener = config.getNotificationListener()) == null) ? null : notificationListener.buildNotification(time);
            NotificationCompat.Builder builder = this.notificationBuilder;
            if (builder != null) {
                this.service.startForeground(this.notificationId, builder.build());
            }
        }
    }

    public final void refresh() {
        BoosterNotificationListener notificationListener;
        NotificationCompat.Builder builder = this.notificationBuilder;
        if (builder != null) {
            BriroRexConfig config = BriroRex.INSTANCE.getConfig();
            Notification notification = null;
            if (config != null && (notificationListener = config.getNotificationListener()) != null) {
                // The listener gets the stored builder, the current clock reading and the start
                // time, and may return null to skip this update.
                notification = notificationListener.onTimeUpdate(builder, BoosterTimer.ElapsedClock.currentTime(), this.elapsedTime);
            }
            if (notification != null && this.elapsedTime != 0) {
                NotificationManager notificationManager = this.notificationManager;
                if (notificationManager != null) {
                    notificationManager.notify(this.notificationId, notification);
                }
            }
        }
    }
}
