/*
 * Starts a real download against a local socket that accepts the connection but never replies, so
 * the task stays in DOWNLOADING. It then signs the user out and waits for that same task to reach
 * PAUSED. The order matters: sign in, start the task, wait until the request has arrived and the
 * status reads downloading, and only then sign out.
 */
package com.zenlelix.rocket.support.install

import app.download.DownloadDetailTask
import app.download.TempDirProvider
import com.taptap.compat.download.DownloadManager
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import java.net.ServerSocket
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import tap.download.task.DownloadStatus

/** TapDownloadInitHelper (set up by the download module at start) pauses a running download when the user signs out. */
@RunWith(RobolectricTestRunner::class)
class SignOutPausesDownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reads TestBackend.server once before any test in the class; the value is discarded
            // and only the read matters.
            TestBackend.server
        }
    }

    @Test
    fun aRunningDownloadPausesWhenTheUserSignsOut() {
        val app = BaseApplication.instance
        // Registers 100,000 total, free and available blocks for both storage dirs, so a
        // free-space check on either sees room for the 1000-byte file.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 100_000, 100_000, 100_000)
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        // Signs in first, through a fully set up activity, so that the later signOut has a session
        // to end.
        signIn(Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get(), "pause-on-sign-out", "pause-on-sign-out")
        ServerSocket(0).use { host -> // takes the request and never answers: the download stays running
            val task = DownloadDetailTask().apply {
                customIdentifier = "held-download"
                displayName = "com.example.held"
                // The main file's URL points at the socket's own port on loopback, and its size is
                // declared as 1000 bytes.
                mainItem = TempDirProvider().apply { customIdentifier = "http://127.0.0.1:${host.localPort}/held.apk"; setTotalBytes(1000) }
            }
            // The file's request reaching the host means its run has set the file downloading.
            val request = java.util.concurrent.CompletableFuture.supplyAsync { host.accept() }
            DownloadManager.getInstance().start(task)
            // Both conditions must hold before signOut runs, so the sign-out arrives while the run
            // is blocked on the unanswered request, not before the task is running.
            awaitMain("running download") { task.takeIf { request.isDone && it.status == DownloadStatus.STATUS_DOWNLOADING } }
            signOut()
            awaitMain("paused download") { task.takeIf { it.status == DownloadStatus.STATUS_PAUSED } }
            // Closes the accepted connection once the check has passed; use then closes the
            // listening socket as well.
            request.get().close()
        }
    }
}
