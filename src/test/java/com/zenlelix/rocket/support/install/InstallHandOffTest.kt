/*
 * Tests the full hand-off from a game button to the installer on a level-1 channel APK.
 * clickDownload starts game 3's download, and the test drains Robolectric's recorded activity
 * starts until InstallDelegateActivity appears. It then checks that the task ended SUCCESS, that
 * the intent's key-path names the task's file and that the file matches the backend's
 * pixelfarm.apk.
 */
package com.zenlelix.rocket.support.install

import com.taptap.compat.download.DownloadManager
import com.taptap.installer.activity.InstallDelegateActivity
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.support.clickDownload
import com.zenlelix.rocket.support.levelOneApk
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tap.download.task.DownloadStatus

/** A game's button downloads its APK from the backend and, its md5 checked, hands it to the installer (level-1 channel APK). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlelix.rocket.support"])
class InstallHandOffTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val app get() = BaseApplication.instance

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * Sets up Wi-Fi, disk room, permissions and the level-1 channel APK before clickDownload runs.
     */
    @Before
    fun setUp() = levelOneApk()

    @Test
    fun aGamesButtonDownloadsItsApkAndHandsItToTheInstaller() {
        val game = clickDownload(3, "button-installer")
        val handed = awaitMain("install hand-off", 30) {
            // generateSequence takes recorded starts until none are left, skipping any that aren't
            // the installer screen. A null result keeps awaitMain polling.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == InstallDelegateActivity::class.java.name }
        }
        assertEquals(DownloadStatus.STATUS_SUCCESS, game.getDownloadStatus())
        val path = DownloadManager.getInstance().findTask(game.getDownloadKey())!!.mainItem.filePath
        // The installer screen learns which file to install from the key-path extra, so it must
        // equal the task's main file.
        assertEquals(path, handed.getStringExtra("key-path"))
        // Game 3's download is the host's pixelfarm.apk, compared byte for byte with a fresh
        // fetch.
        assertArrayEquals(URL("${TestBackend.server.baseUrl}/files/2004/pixelfarm.apk").readBytes(), File(path).readBytes())
    }
}
