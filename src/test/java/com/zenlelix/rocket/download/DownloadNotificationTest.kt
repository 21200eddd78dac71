package com.zenlelix.rocket.download

import android.app.Notification
import android.app.NotificationManager
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.support.clickDownload
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A download started from a game's button shows a notification that names the game. */
@RunWith(RobolectricTestRunner::class)
class DownloadNotificationTest : DownloadFixture() {
    @Test
    fun theNotificationNamesTheGame() {
        val game = clickDownload(3, "notified-downloader")
        val notifications = shadowOf(BaseApplication.instance.getSystemService(NotificationManager::class.java))
        awaitMain("${game.title} in a download notification") {
            notifications.allNotifications.firstOrNull { game.title in it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        }
    }
}
