/*
 * Keeps a service's foreground notification in step with a booster session and its running time.
 * updateGameId starts a session: it fetches extras text from the BoosterService, then on the main
 * thread asks the configured listener to build a notification and promotes the service to the
 * foreground with it. Each onTick asks the listener for an updated notification and reposts it,
 * fetching the extras again first when the configured language has changed. onStop resets the
 * shared gameId to 0, which blocks later reposts and pending builds.
 */
package com.zenlelix.rocket.brirorex.booster.module

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.service.BoosterService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BoosterNotification(val service: Service) {

    /**
     * The same id is used for startForeground and notify, so each update replaces the one shown
     * notification.
     */
    val notificationId = 32221

    private var mNotificationManager: NotificationManager? = null
    var notification: Notification? = null
    /**
     * 0 means no active session; onTick only reposts while this is non-zero.
     */
    var gameId = 0L
    var extras: String? = null
    /**
     * The language the current extras were fetched for; onTick compares against it to decide
     * whether to fetch them again.
     */
    private var currentLanguage: String? = null

    init {
        mNotificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    fun onStop() {
        // A pending build in updateGameId sees that the id no longer matches and drops its result.
        gameId = 0
        notification = null
        try {
            service.stopForeground(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onTick(totalTime: Long) {
        // The cached language is only updated when the service is a BoosterService; otherwise this
        // tick does nothing.
        if (BriroRex.config?.apiLanguage != currentLanguage) {
            // Language changed: refresh the extras text before updating the notification
            (service as? BoosterService)?.run {
                currentLanguage = BriroRex.config?.apiLanguage
                getNotificationExtras { content ->
                    extras = content

                    GlobalScope.launch(Dispatchers.Main) {
                        BriroRex.config?.notificationListener?.let {
                            val notification = it.onTimeUpdate(this@BoosterNotification.notification, totalTime, this@BoosterNotification.gameId, extras)
                            // A null result keeps the previous notification, which the next tick
                            // passes back to the listener.
                            if (notification != null) {
                                this@BoosterNotification.notification = notification
                                try {
                                    if (this@BoosterNotification.gameId != 0L) {
                                        mNotificationManager?.notify(notificationId, notification)
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                BriroRex.config?.notificationListener?.let {
                    val notification = it.onTimeUpdate(this@BoosterNotification.notification, totalTime, this@BoosterNotification.gameId, extras)
                    if (notification != null) {
                        this@BoosterNotification.notification = notification
                        try {
                            if (this@BoosterNotification.gameId != 0L) {
                                mNotificationManager?.notify(notificationId, notification)
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
    }

    fun updateGameId(gameId: Long) {
        // A repeated id returns here, so the notification is not rebuilt or restarted.
        if (this.gameId == gameId) {
            return
        }
        this.gameId = gameId
        (service as? BoosterService)?.run {
            currentLanguage = BriroRex.config?.apiLanguage
            // Below Lollipop the id is stored, but no foreground notification is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getNotificationExtras { content ->
                    extras = content

                    GlobalScope.launch(Dispatchers.Main) {
                        // onStop or a newer id may have replaced this session before the extras returned.
                        if (this@BoosterNotification.gameId != gameId) return@launch
                        notification = BriroRex.config?.notificationListener?.buildNotification(gameId, extras)
                        notification?.let { service.startForeground(notificationId, it) }
                    }
                }
            }
        }
    }
}
