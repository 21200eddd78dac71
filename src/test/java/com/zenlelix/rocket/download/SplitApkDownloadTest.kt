package com.zenlelix.rocket.download

import android.os.Environment
import com.taptap.compat.download.DownloadManager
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
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import tap.download.task.DownloadStatus

/** A game whose download is a bundle (a base APK, a split APK and an OBB): its button fetches each file. */
@RunWith(RobolectricTestRunner::class)
class SplitApkDownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun setUp() {
        com.zenlelix.rocket.forgetLastClicks()
        levelOneApk()
        roomForObbs()
    }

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

/** The user lets the app install games (asked before a download with OBBs), and the OBB root has room. */
internal fun roomForObbs() {
    shadowOf(BaseApplication.instance.packageManager).setCanRequestPackageInstalls(true)
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
}
