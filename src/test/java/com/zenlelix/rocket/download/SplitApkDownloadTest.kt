package com.zenlelix.rocket.download

import com.taptap.compat.download.DownloadManager
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.support.clickDownload
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tap.download.task.DownloadStatus

/** A game whose download is a bundle (a base APK, a split APK and an OBB): its button fetches each file. */
@RunWith(RobolectricTestRunner::class)
class SplitApkDownloadTest : DownloadFixture() {
    @Test
    fun eachFileOfABundleIsFetched() {
        val game = clickDownload(0, "bundle-downloader")
        awaitMain("the download", 30) { game.getDownloadStatus().takeIf { it == DownloadStatus.STATUS_SUCCESS } }
        val task = DownloadManager.getInstance().findTask(game.getDownloadKey())!!
        (listOf(task.mainItem) + task.partItems + task.fileItems).forEach {
            assertArrayEquals(URL(it.customIdentifier).readBytes(), File(it.filePath).readBytes())
        }
    }
}

