/*
 * Adds an 8 MB OBB to download 2004 in the backend data. A download callback holds the reporting
 * thread once the OBB is partly fetched. With the transfer held, a tap on the game's button must
 * pause the download, and releasing the latch lets that thread go on. A second tap, once the
 * button shows PauseState, must finish the download. The finished OBB must then match, byte for
 * byte, what its URL serves.
 */
package com.zenlelix.rocket.download

import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonParser
import com.taptap.compat.download.DownloadManager
import com.taptap.compat.download.callback.DownloadCallback
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.forgetLastClicks
import com.zenlelix.rocket.support.clickDownload
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tap.download.task.DownloadStatus

/** A tap on a game's button while its files download pauses them, and the next tap finishes them. */
@RunWith(RobolectricTestRunner::class)
class PauseResumeTest : DownloadFixture() {
    @Test
    fun aTapPausesTheDownloadAndTheNextResumesIt() {
        // Pixel Farm (download 2004) with its data in an 8 MB OBB; the transfer holds at the OBB's first bytes until the tap.
        TestBackend.server.data.getAsJsonObject("downloads").getAsJsonObject("2004")
            .add("obbs", JsonParser.parseString("""[{"name":"main.1.com.example.pixelfarm.obb","size":8000000,"dir":null}]"""))
        // transferring opens once the OBB is partly through; tapped holds the reporting thread
        // until the pause is seen, for at most 20 seconds.
        val transferring = CountDownLatch(1)
        val tapped = CountDownLatch(1)
        DownloadManager.getInstance().addCallback("2004", object : DownloadCallback {
            override fun onStatusChanged(identifier: String, status: DownloadStatus, info: app.download.DownloadInfo?) {}
            override fun onProgress(identifier: String, bytesTransferred: Long, bytesTotal: Long, speedBps: Long) {
                val obb = DownloadManager.getInstance().findTask(identifier)?.fileItems?.firstOrNull() ?: return
                // For example, with 8,000,000 total bytes a report at 0 or at 8,000,000 does not
                // block but one at 65,536 does. Only the first such report blocks, since the count
                // then drops to 0.
                if (obb.downloadedBytes in 1 until obb.totalBytes && transferring.count > 0) {
                    transferring.countDown()
                    tapped.await(20, TimeUnit.SECONDS)
                }
            }
        })
        val game = clickDownload(3, "pausing-downloader")
        // The top activity's first content child is taken to be the game's button.
        val button = ActivityUtils.getTopActivity()!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as GameActionButton
        awaitMain("the OBB transferring") { true.takeIf { transferring.count == 0L } }
        // Cleared before each tap, so the rapid-click guard does not drop a tap that follows the
        // last click quickly.
        forgetLastClicks()
        button.getChildAt(0).performClick()
        awaitMain("the pause") { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_PAUSED } }
        // Released only after the pause has been seen, so the download cannot finish before the
        // tap takes effect.
        tapped.countDown()

        awaitMain("the button offering to go on") { button.curStatus as? GameActionState.PauseState }
        forgetLastClicks()
        button.getChildAt(0).performClick()
        // The 30 gives the rest of the 8 MB transfer a longer wait.
        awaitMain("the download", 30) { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_SUCCESS } }
        val obb = DownloadManager.getInstance().findTask("2004")!!.fileItems[0]
        // The file item's customIdentifier is opened as its URL, and the bytes read there are
        // compared with the saved file.
        assertArrayEquals(URL(obb.customIdentifier).readBytes(), File(obb.filePath).readBytes())
    }
}
