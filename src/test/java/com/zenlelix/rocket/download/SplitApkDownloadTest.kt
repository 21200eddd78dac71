/*
 * Starts a bundle download from game 0's button and drains started activities until one carries
 * the key-series extra. Each of the task's files must match byte for byte what its URL serves: the
 * main APK, the split parts and the other files. The series handed to the installer must name
 * exactly the APK paths. A second test writes an AppDownload to a Parcel and reads it back
 * unchanged.
 */
package com.zenlelix.rocket.download

import android.os.Parcel
import com.google.gson.Gson
import com.taptap.compat.download.DownloadManager
import com.taptap.installer.SplitApkSeries
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.app.ApkURL
import com.zenlelix.rocket.commonlibrary.bean.app.AppDownload
import com.zenlelix.rocket.commonlibrary.bean.app.ObbURL
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.support.clickDownload
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A game whose download is a bundle (a base APK, a split APK and an OBB): its button fetches each file and hands the installer both APKs. */
@RunWith(RobolectricTestRunner::class)
class SplitApkDownloadTest : DownloadFixture() {
    @Test
    fun eachFileOfABundleIsFetchedAndInstalled() {
        val game = clickDownload(0, "bundle-downloader")
        // generateSequence pulls started activities one by one until one has the extra; the starts
        // before it are consumed and dropped.
        val install = awaitMain("the install", 30) { generateSequence { shadowOf(BaseApplication.instance).nextStartedActivity }.firstOrNull { it.hasExtra("key-series") } }
        val task = DownloadManager.getInstance().findTask(game.getDownloadKey())!!
        val apks = listOf(task.mainItem) + task.partItems
        (apks + task.fileItems).forEach {
            assertArrayEquals(URL(it.customIdentifier).readBytes(), File(it.filePath).readBytes())
        }
        // Compared as sets, so the order of the APKs in the series does not matter, but the series
        // must hold no other path.
        assertEquals(apks.map { it.filePath }.toSet(), install.getParcelableExtra<SplitApkSeries>("key-series")!!.splitApkValues.toSet())
    }

    /** A bundle's file details (size, name, version, md5) come back whole from a parcel. */
    @Test
    fun aBundlesFileDetailsSurviveAParcel() {
        // The same JSON is read both as ApkURL and as ObbURL; Gson ignores the fields a class does
        // not declare.
        val file = """{"size":8000000,"name":"main.1.com.example.pixelfarm.obb","version_code":1,"version_name":"1.0","md5":"5d41402abc4b2a76"}"""
        val download = AppDownload(apk = Gson().fromJson(file, ApkURL::class.java), obbs = listOf(Gson().fromJson(file, ObbURL::class.java)))
        // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the start of what
        // was written.
        val parcel = Parcel.obtain().apply { download.writeToParcel(this, 0); setDataPosition(0) }
        val back = AppDownload.createFromParcel(parcel)
        assertEquals(listOf(download.apk, download.obbs!![0]), listOf(back.apk, back.obbs!![0]))
    }
}
