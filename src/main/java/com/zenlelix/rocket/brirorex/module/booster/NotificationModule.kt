/*
 * Keeps the service's foreground notification tied to the game being boosted. updateGameId builds
 * a notification through the configured listener and starts the service in the foreground. onTick
 * asks the listener to refresh it with BoosterTimeModule.totalTime and reposts it under the same
 * id. onStop clears the game and builder. onTick does nothing until updateGameId has produced a
 * builder.
 */
package com.zenlelix.rocket.brirorex.module.booster

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.process.BoosterProcessHelper

internal class NotificationModule(
    private val service: Service
) {
    /**
     * Shared by startForeground and notify, so each tick replaces the foreground notification
     * instead of adding one.
     */
    private val notificationId = 1
    private var builder: NotificationCompat.Builder? = null
    private var mNotificationManager: NotificationManager? = null
    private var gameId: Long = 0L

    init {
        mNotificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    fun onStop() {
        gameId = 0L
        builder = null
        try {
            // Passing true also removes the notification; failures are only printed.
            service.stopForeground(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onTick() {
        builder?.let {
            BriroRex.config?.notificationListener?.onTimeUpdate(
                it,
                BoosterTimeModule.totalTime,
                gameId
            )?.let { notification ->
                try {
                    // 如果游戏id为0，则不显示自定义的通知栏消息
                    if (gameId == 0L) {
                        return
                    }
                    // 在非加速状态下不发通知
                    if (!BoosterProcessHelper.isBoosterAlive() || gameId == 0L) {
                        return
                    }
                    mNotificationManager?.notify(notificationId, notification)
                } catch (e: Exception) {

                }
            }
        }
    }

    fun updateGameId(gameId: Long) {
        // Example: after onStop sets gameId to 0, calling updateGameId(0) returns here, so no
        // builder is made and nothing is started.
        if (this.gameId == gameId) {
            return
        }
        this.gameId = gameId
        builder = BriroRex.config?.notificationListener?.buildNotification(gameId)
        // Without a configured listener or builder, the service is not put in the foreground.
        builder?.let {
            service.startForeground(notificationId, it.build())
        }
    }

}
