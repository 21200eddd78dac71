/*
 * Tests deleting a finished download from the my-games more sheet. clickDownload starts game 3's
 * download through its button. The test waits for SUCCESS and notes the APK path. It then shows
 * MoreActionDialogFragment on a new host and clicks the row whose text holds the delete label. The
 * status must go back to NONE, the file must be gone and the task must no longer be found.
 */
package com.zenlelix.rocket.support.install

import androidx.recyclerview.widget.RecyclerView
import com.taptap.compat.download.DownloadManager
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.texts
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.mygame.MoreActionDialogFragment
import com.zenlelix.rocket.support.clickDownload
import com.zenlelix.rocket.support.levelOneApk
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import tap.download.task.DownloadStatus

/** My games' more sheet deletes a game's finished download: its task and its APK go. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlelix.rocket.support"])
class DeleteDownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * levelOneApk provides Wi-Fi, disk room, storage permissions and the level-1 channel APK that
     * clickDownload's flow runs on.
     */
    @Before
    fun setUp() = levelOneApk()

    @Test
    fun theMoreSheetDeletesAFinishedDownloadAndItsApk() {
        val game = clickDownload(3, "download-deleter")
        awaitMain("download", 30) { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_SUCCESS } }
        // The path is read while the task still exists, because findTask returns null after the
        // delete.
        val apk = File(DownloadManager.getInstance().findTask(game.getDownloadKey())!!.mainItem.filePath)
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        MoreActionDialogFragment.newInstance(game).show(host.supportFragmentManager, "more")
        // The fragment's view is created after show commits, so this polls until the sheet's list
        // exists.
        val list = awaitMain("more sheet") { host.supportFragmentManager.findFragmentByTag("more")?.view?.findViewById<RecyclerView>(R.id.more_action_list) }
        val delete = host.getString(R.string.game_download_delete_pop)
        // The row is found by its label, not by its position, so the order of the sheet's actions
        // doesn't matter.
        val row = awaitMain("delete row") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { delete in texts(it) } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the rapid-click guard
        row.performClick()
        awaitMain("deleted task") { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_NONE } }
        assertFalse(apk.exists())
        assertEquals(null, DownloadManager.getInstance().findTask(game.getDownloadKey()))
    }
}
