/*
 * Drives the developer pages end to end. About's icon or AppActions.openDebugPage starts
 * DebugActivity, each started intent is caught with awaitStartedActivity and rebuilt with
 * Robolectric, and its buttons open the crash-log, sandbox SFI and boost-log lists. Each test
 * advances the main looper clock by one second before a click to get past the rapid-click guard,
 * and remembered clicks are cleared before each test. Two tests cover when the seven taps open the
 * page: a signed-out user gets nothing, and a guest session gets DebugActivity.
 */
package com.zenlelix.rocket.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.application.CrashHelper
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.component.debug.crash.CrashLogActivity
import com.zenlelix.rocket.component.debug.sfi.SFIActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import org.kodein.di.direct
import org.kodein.di.instance
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.utils.CrashLogFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Developer pages: About's seven taps (bus "action.app.openDebugPage") → DebugActivity → the crash-log and sandbox SFI lists. */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Each of the seven taps is preceded by a one-second clock advance, so no tap counts as a
     * rapid repeat of the one before.
     */
    private fun tapIconSevenTimes(about: AboutActivity) = repeat(7) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        about.findViewById<View>(com.zenlelix.rocket.moudle.user.R.id.aboutIcon).performClick()
    }

    @Test
    fun theDebugPageListsAndOpensTheRecordedCrashes() {
        // Records a crash before the pages open, so the crash list has an entry this test can
        // recognise by its text.
        CrashHelper.captureError(IllegalStateException("boom in test"))
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        com.zenlelix.rocket.commonlibrary.action.AppActions.openDebugPage(host)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(host, DebugActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        debug.findViewById<View>(R.id.btn_crash).performClick()
        val crashes = Robolectric.buildActivity(CrashLogActivity::class.java, awaitStartedActivity(debug, CrashLogActivity::class.java)).setup().get()

        val list = crashes.findViewById<RecyclerView>(R.id.recyclerView)
        // The list shows one row per crash log file.
        assertEquals(CrashLogFiles.listCrashLogs().size, list.adapter!!.itemCount)
        // Crashes of the app's own start (on background threads) may be listed too, even in the same second.
        val ours = CrashLogFiles.listCrashLogs().first { it.readText().contains("boom in test") }
        // A crash file's name is its time in milliseconds, and rows show that time formatted, so
        // several crashes in the same second give several matching rows.
        val rows = awaitMain("crash rows") { (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.logTime).text == TimeUtils.millis2String(ours.name.toLong()) }.takeIf { it.isNotEmpty() } }
        val detail = crashes.findViewById<TextView>(R.id.detailTv)
        // Tries each matching row until the detail shows this test's crash. A failed wait is
        // swallowed so the next row can be tried, and clicks are forgotten first so back-to-back
        // taps are not dropped.
        rows.forEach { row ->
            if (detail.text.contains("boom in test")) return@forEach
            com.zenlelix.rocket.forgetLastClicks()
            row.performClick()
            runCatching { awaitMain("crash text", 5) { detail.text.takeIf { it.contains("boom in test") } } }
        }
        assertTrue(detail.text.toString(), detail.text.contains("boom in test"))
    }

    @Test
    fun theSfiPageListsTheSandboxGamesAndTogglesOne() {
        // The package name comes from the fourth game's packages.pkg_name, and its title is used
        // later to find the row.
        val pkg = TestBackend.server.data.getAsJsonArray("games")[3].asJsonObject.getAsJsonObject("packages")["pkg_name"].asString
        // Starts from no enabled packages, so the final list holds only what the one tap enabled.
        BoosterState2.setSfiEnabledPackages(emptyList())
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        signIn(host, "tap-sfi-user", "Dev") // the games of the sandbox's packages are asked for with the session
        TapPackageManager.instance.installApk(host, pkg, TapBoxTest.installOnPhone(pkg).path, true)
        // takeIf turns false into null, so the wait continues until the sandbox reports the
        // package installed.
        awaitMain("in the sandbox") { BaseApplication.instance.di.direct.instance<SandboxEnvironment>().isInstalled(pkg).takeIf { it } }
        com.zenlelix.rocket.commonlibrary.action.AppActions.openDebugPage(host)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(host, DebugActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        debug.findViewById<View>(R.id.btn_tapbox_sfi).performClick()
        val sfi = Robolectric.buildActivity(SFIActivity::class.java, awaitStartedActivity(debug, SFIActivity::class.java)).setup().get()

        val list = sfi.findViewById<RecyclerView>(R.id.recyclerView)
        val title = TestBackend.server.data.getAsJsonArray("games")[3].asJsonObject["title"].asString
        val row = awaitMain("SFI rows") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title).text == title } }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        row.performClick()
        // One tap on the row enables SFI for exactly this package.
        assertEquals(listOf(pkg), BoosterState2.getSfiEnabledPackages())
    }

    @Test
    fun sevenTapsInAReleaseBuildWithoutSignInOpenNothing() {
        signOut()
        assertFalse(AppDeviceHelper.isUserLoggedIn())
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tapIconSevenTimes(about)
        ShadowLooper.idleMainLooper()
        // Drains every started intent until none is left and checks that none of them targets
        // DebugActivity.
        assertTrue(generateSequence { shadowOf(about).nextStartedActivity }.none { it.component?.className == DebugActivity::class.java.name })
    }

    @Test
    fun sevenTapsOpenTheDeveloperPageForAGuestSession() {
        signOut()
        val screen = Robolectric.buildActivity(com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity::class.java).setup()
        // Gives the device an ANDROID_ID, and waits for the client config before guest login is
        // attempted.
        android.provider.Settings.Secure.putString(screen.get().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-7")
        awaitMain("client config") { com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value }
        com.zenlelix.rocket.commonlibrary.action.UserRouter.guestLogin(screen.get())
        awaitMain("guest session") { AppDeviceHelper.isUserLoggedIn().takeIf { it } }
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tapIconSevenTimes(about)
        awaitStartedActivity(about, DebugActivity::class.java)
        // Takes the extra screen through pause, stop and destroy before the test ends.
        screen.pause().stop().destroy()
    }

    @Test
    fun theDebugPagesLogButtonListsTheBoostSessionsAndShowsOnesLog() {
        // Using nanoTime as the request id keeps this session apart from sessions logged earlier.
        val requestId = System.nanoTime()
        com.zenlelix.rocket.brirorex.log.BoosterLogManager.newLog(requestId, 1001, null)
        com.zenlelix.rocket.brirorex.log.BoosterLogManager.log(requestId, "boost line in test")
        // Waits until the line has reached the session's log file before the pages read it.
        awaitMain("log file") { com.zenlelix.rocket.brirorex.log.BoosterLogManager.getBoosterLog(requestId)?.takeIf { it.readText().contains("boost line in test") } }
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        com.zenlelix.rocket.commonlibrary.action.AppActions.openDebugPage(host)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(host, DebugActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        debug.findViewById<View>(R.id.btn_log).performClick()
        val logs = Robolectric.buildActivity(com.zenlelix.rocket.booster.game.boost.server.debug.log.RocketLogActivity::class.java,
            awaitStartedActivity(debug, com.zenlelix.rocket.booster.game.boost.server.debug.log.RocketLogActivity::class.java)).setup().get()

        val list = logs.findViewById<RecyclerView>(R.id.recyclerView)
        val sessions = com.zenlelix.rocket.brirorex.log.BoosterLogManager.logList
        // Waits until the adapter holds one row per session in BoosterLogManager.logList.
        awaitMain("log rows") { list.adapter?.itemCount?.takeIf { it == sessions.size } }
        // The row is taken at the session's index in logList. getOrNull yields null while that
        // child is not yet laid out, and the wait retries.
        val row = awaitMain("the session's row") { (0 until list.childCount).map { list.getChildAt(it) }.getOrNull(sessions.indexOfFirst { it.requestId == requestId }) }
        row.findViewById<View>(R.id.logLl).performClick()
        awaitMain("log text") { logs.findViewById<TextView>(R.id.boosterLogTv).text.takeIf { it.contains("boost line in test") } }
    }
}
