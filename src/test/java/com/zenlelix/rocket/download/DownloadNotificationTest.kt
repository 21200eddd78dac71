package com.zenlelix.rocket.download

import android.app.Notification
import android.app.NotificationManager
import com.taptap.compat.download.DownloadManager
import com.taptap.compat.download.callback.DownloadCallback
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.support.clickDownload
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tap.download.task.DownloadStatus

/**
 * A download started from a game's button shows a notification that names the game and follows its progress, with
 * the speed and what is left apart, until the last byte; it goes once the download has succeeded.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadNotificationTest : DownloadFixture() {
    @Test
    fun theNotificationFollowsTheDownloadAndGoesOnceItIsDone() {
        val notifications = shadowOf(BaseApplication.instance.getSystemService(NotificationManager::class.java))
        // What the notification says at each of the download's reports, before the report's own refresh.
        val shown = CopyOnWriteArrayList<String>()
        DownloadManager.getInstance().addCallback("aab:2001", object : DownloadCallback {
            override fun onStatusChanged(identifier: String, status: DownloadStatus, info: app.download.DownloadInfo?) {
                notifications.allNotifications.forEach { shown += "${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }
            }
            override fun onProgress(identifier: String, bytesTransferred: Long, bytesTotal: Long, speedBps: Long) {}
        })
        val game = clickDownload(0, "notified-downloader")
        awaitMain("the notification taken away once ${game.getDownloadKey()} is done") {
            true.takeIf { game.getDownloadStatus() == DownloadStatus.STATUS_SUCCESS && notifications.allNotifications.isEmpty() }
        }
        assertTrue(shown.toString(), shown.any { it.matches(Regex("Downloading Sky Racers 100% \\| [1-9][0-9.]* \\S+/s Almost done")) })
        // The queued task's report, which the provider leaves empty, posts nothing.
        assertTrue(shown.toString(), "null | null" !in shown)
    }
}
