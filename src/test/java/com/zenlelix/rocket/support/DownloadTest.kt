/*
 * Tests DownloadRepository against the backend's file host. The first test downloads a game with
 * extra files through DownloadService and its notification. The second resumes a task and keeps
 * the bytes already on disk. The third asks for a file the host lacks and expects the task to end
 * FAILED. Each request's declared size comes from fetching the file in the test, and every result
 * is checked byte for byte against another fetch. Before each test the repository is resolved
 * first, so DownloadManager.config is set, and only then is the save directory given free space.
 */
package com.zenlelix.rocket.support

import android.app.NotificationManager
import android.content.Context
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.download.DownloadRequest
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.downloader.DownloadManager
import com.zenlelix.rocket.downloader.core.DownloadService
import com.zenlelix.rocket.support.download.service.NotificationHelper
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** Game files through the app's DownloadRepository (DownloadConfig) over its own downloader, from the backend's file host. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Getters, so each use resolves through the app's DI container at that moment.
     */
    private val app get() = BaseApplication.instance
    private val repo get() = app.di.direct.instance<DownloadRepository>()

    /**
     * The declared size is the real length of the file: 'bytes' downloads it once to measure it.
     */
    private fun request(id: String, name: String) = DownloadRequest("${TestBackend.server.baseUrl}/files/$id/$name", name, bytes(id, name).size.toLong())

    private fun bytes(id: String, name: String) = URL("${TestBackend.server.baseUrl}/files/$id/$name").readBytes()

    /**
     * The wait ends only on SUCCESS. A task that fails keeps it polling until awaitMain's limit of
     * 30 runs out.
     */
    private fun await(task: DownloadTask) = awaitMain("download ${task.getTag()}", 30) { task.takeIf { it.getState() == DownloadState.SUCCESS } }

    @Before
    fun freeSpace() {
        repo // the downloader is set up with the repository
        // Registers block counts for the save directory, so a free-space check on it sees room.
        ShadowStatFs.registerStats(DownloadManager.config.saveDir, 100_000, 100_000, 100_000)
    }

    @Test
    fun aGameDownloadsAllItsFilesWithTheProgressNotification() {
        val task = runBlocking {
            repo.startDownload("game-2001", "Sky Racers", request("2001", "skyracers.apk"),
                listOf(request("2001", "main.1.com.example.skyracers.obb")), listOf(request("2001", "skyracers-1.config.arm64_v8a.apk")))
        } as DownloadTask
        // startDownload only creates the task; start is a separate call.
        runBlocking { task.start() }
        // Robolectric only records a service start. The test builds DownloadService from the
        // recorded intent and runs its start command itself, so the notification below can appear.
        val started = awaitMain("download service") { shadowOf(app).nextStartedService?.takeIf { it.component?.className == DownloadService::class.java.name } }
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.any { it.channelId == NotificationHelper.CHANNEL_ID })
        await(task)
        for (name in listOf("skyracers.apk", "main.1.com.example.skyracers.obb", "skyracers-1.config.arm64_v8a.apk")) {
            assertArrayEquals(name, bytes("2001", name), File(DownloadManager.config.saveDir, "game-2001/$name").readBytes())
        }
    }

    @Test
    fun aPausedDownloadResumesFromTheBytesItHasWithARange() {
        val task = runBlocking { repo.createTask("game-2004", "Pixel Farm", listOf(request("2004", "pixelfarm.apk"))) }!!
        val file = File(DownloadManager.config.saveDir, "game-2004/pixelfarm.apk").apply { parentFile!!.mkdirs() }
        file.writeBytes(ByteArray(1000)) // what an earlier run left: kept, not fetched again
        runBlocking { task.resume() }
        await(task)
        // If the resume asks only for byte 1000 onward, the first 1000 bytes stay the zeros
        // written above and the rest match the host. A full refetch would overwrite those zeros.
        val expected = bytes("2004", "pixelfarm.apk").copyOf().also { it.fill(0, 0, 1000) }
        assertArrayEquals(expected, file.readBytes())
    }

    @Test
    fun aFileTheHostDoesNotHaveEndsTheDownloadFailed() {
        // The size 100 is never checked against anything, because the host has no such file.
        val missing = DownloadRequest("${TestBackend.server.baseUrl}/files/2004/missing.apk", "missing.apk", 100)
        val task = runBlocking { repo.createTask("game-missing", "Missing", listOf(missing)) }!!
        runBlocking { task.start() }
        // Only FAILED ends this wait.
        awaitMain("failure") { task.takeIf { it.getState() == DownloadState.FAILED } }
    }
}
