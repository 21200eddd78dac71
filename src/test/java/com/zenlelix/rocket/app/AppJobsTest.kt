/*
 * Runs the app's own application-level behaviour under Robolectric. An uncaught exception on a
 * thread must end up in a crash log file. A connectivity broadcast must turn
 * AppStateStore.networkAvailable off and then on again. Two back presses on the server-unavailable
 * page must finish the open screens and call System.exit with status 0. Each test triggers a real
 * platform signal (a thread's death, a broadcast, a back press) and then reads the outcome,
 * waiting on the main looper through awaitMain where the effect is asynchronous.
 */
package com.zenlelix.rocket.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.utils.CrashLogFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo

/** The Application's own jobs (App, CrashHelper, the connectivity monitor, exitApp) as the running app meets them. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Referenced only so that the backend is initialised before any test runs; the value
            // itself is discarded.
            TestBackend.server
        }
    }

    @Test
    fun anUncaughtExceptionOnAThreadIsWrittenToTheCrashLog() {
        // The thread has no handler of its own, so its exception goes to the process-wide default
        // handler, which must write the log; the thread name is what the log's first line has to
        // carry.
        val worker = Thread({ throw IllegalStateException("uncaught in test") }, "crashing-worker")
        worker.start()
        // join returns only after the thread has terminated, and the uncaught-exception handler
        // runs on the dying thread before that, so the log exists by the time it is read.
        worker.join()
        // single fails both when no log holds the marker message and when more than one does, so a
        // crash written twice also fails the test.
        val log = CrashLogFiles.listCrashLogs().map { it.readText() }.single { "uncaught in test" in it }
        // The log text is the assertion message, so a failing run prints the whole file.
        assertTrue(log, log.startsWith("thread: crashing-worker\n"))
    }

    /** In a sandbox of its own: the library's network receiver is registered with the first app of a sandbox only. */
    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.commonlibrary.global"])
    fun aLostNetworkTurnsTheAppOfflineAndItsReturnChecksAgain() {
        val app = RuntimeEnvironment.getApplication()
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Without idling first, the listener is not yet registered and the broadcast below would
        // reach nobody.
        ShadowLooper.idleMainLooper() // App.onPostInit's registerListener lands on the main thread
        val seen = mutableListOf<Boolean>()
        // The observer appends every value it is given, including the current one if set, so seen
        // is a history rather than a snapshot.
        AppStateStore.networkAvailable.observeForever { seen += it }
        // A null active network is how the shadowed ConnectivityManager reports that there is no
        // connection.
        network.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // takeIf turns a missing index (-1) into null so that awaitMain keeps waiting; the index
        // of the first false is kept for the second wait.
        val off = awaitMain("offline") { seen.indexOf(false).takeIf { it >= 0 } }
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Only a true that comes after the offline value counts, so the initial true cannot
        // satisfy the wait: with seen = [true, false, true] and off = 1, drop(2) leaves [true].
        awaitMain("online again (the backend answers the check)") { seen.drop(off + 1).lastOrNull()?.takeIf { it } }
    }

    @Test
    fun backTwiceOnTheServerUnavailablePageClosesEveryScreenAndEndsTheProcess() {
        // An earlier screen is opened first, so the assertion can show that screens other than the
        // pressed one are closed too.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val page = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        var exitStatus: Int? = null
        // checkExit records the status and throws instead of letting the test JVM exit;
        // checkPermission is left empty so that every other permission check passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) { exitStatus = status; throw SecurityException("exit $status") }
        })
        try {
            page.onBackPressed()
            page.onBackPressed()
        } finally {
            // Restored in finally even when a press throws, so later tests get normal exit
            // behaviour.
            System.setSecurityManager(null)
        }
        // exitStatus stays null if no exit was attempted, so this also fails when the presses
        // never reach System.exit.
        assertEquals(0, exitStatus)
        assertTrue(page.isFinishing && about.isFinishing)
    }
}
