/*
 * Drives LaunchActivity under Robolectric through its start paths: consent given or refused, a
 * splash screen without an icon, a clock set before the app's gate, and a server marked
 * unavailable in the client config. A last test checks how the app's integration modules were
 * loaded. The launching tests wait on the main looper for the dialog or the next started activity.
 * The backend replacement starts once per class, and click throttles are reset before each test.
 */
package com.zenlelix.rocket.activity

import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import com.billy.cc.core.component.CC
import com.google.gson.JsonParser
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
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
     * Builds LaunchActivity from a launcher intent and runs it through setup's lifecycle steps up
     * to resumed and visible.
     */
    private fun launch() = Robolectric.buildActivity(
        LaunchActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    @Test
    fun consentGivenOpensTheHomeScreen() {
        // Clearing the stored consent makes the launcher show the consent dialog that the next
        // line waits for.
        BoosterState2.setPrivacyAgreed(false)
        val activity = launch()
        awaitDialog().findViewById<View>(R.id.confirm).performClick()
        awaitStartedActivity(activity, MainActivityV2::class.java)
    }

    /** A splash screen with no icon view (a theme without one): its exit still brings the consent, and the start goes on. */
    @Test
    fun aSplashWithoutAnIconStillShowsTheConsent() {
        BoosterState2.setPrivacyAgreed(false)
        val controller = Robolectric.buildActivity(
            LaunchActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        )
        // The activity is taken before setup so its shadow can be given a fake splash screen
        // before onCreate runs.
        val activity = controller.get()
        // The device's splash screen, which hands its exit to the listener the activity sets (kept even if the
        // one-second fallback clears it first, when the consent is already up).
        var onExit: android.window.SplashScreen.OnExitAnimationListener? = null
        // Reflection sets ShadowActivity's private splashScreen field, so the activity's splash
        // screen calls reach this object.
        org.robolectric.shadows.ShadowActivity::class.java.getDeclaredField("splashScreen").apply { isAccessible = true }
            .set(shadowOf(activity), object : android.window.SplashScreen {
                override fun setOnExitAnimationListener(listener: android.window.SplashScreen.OnExitAnimationListener) { onExit = listener }
                override fun clearOnExitAnimationListener() {}
                override fun setSplashScreenTheme(themeId: Int) {}
            })
        controller.setup()
        // onExit is null if the activity never set a listener, and the test then fails here. The
        // SplashScreenView built from the activity has no icon view.
        onExit!!.onSplashScreenExit(android.window.SplashScreenView(activity))
        awaitDialog().findViewById<View>(R.id.confirm).performClick()
        awaitStartedActivity(activity, MainActivityV2::class.java)
    }

    @Test
    fun consentRefusedFinishesTheApp() {
        BoosterState2.setPrivacyAgreed(false)
        val activity = launch()
        // A System.exit during the cancel click hits checkExit, which throws instead of ending the
        // JVM. runCatching keeps that exception so the manager is still removed below.
        val exit = runCatching {
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission?) {}
                override fun checkExit(status: Int) = throw SecurityException("exit $status")
            })
            awaitDialog().findViewById<View>(R.id.cancel).performClick()
        }
        System.setSecurityManager(null)
        // Passes on exit status 0, or when the click ends without any exit call.
        assertTrue(exit.exceptionOrNull()?.message == "exit 0" || exit.isSuccess)
        assertTrue(activity.isFinishing)
        // No started intent in the queue targets the home screen.
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == MainActivityV2::class.java.name })
    }

    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.activity"])
    fun aClockBeforeTheGateAsksForTheDateSettings() {
        // The clock is moved before launch, so the activity reads the changed time when it starts.
        SystemClock.setCurrentTimeMillis(1_600_000_000_000)
        val activity = launch()
        // The dialog waited for here must be an AppCompat AlertDialog, or the cast fails.
        val dialog = awaitDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the click before the started intents are checked.
        ShadowLooper.idleMainLooper()
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Settings.ACTION_DATE_SETTINGS })
    }

    /** In a sandbox of its own, so the app's config state starts fresh (a request of an earlier test can't block it). */
    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.config"])
    fun anUnavailableServerOpensItsPage() {
        // This edits the backend's response data in place for every client_config entry, which is
        // why the finally block restores it.
        val configs = TestBackend.server.data.getAsJsonObject("client_config")
        configs.entrySet().forEach { it.value.asJsonObject.add("server_config", JsonParser.parseString("{\"server_availability\": false}")) }
        try {
            BoosterState2.setPrivacyAgreed(true)
            // Clearing the saved config makes the app depend on a fresh fetch.
            BoosterState2.saveGlobalConfig(null)
            // Refreshes repeatedly until the stored config reports the server unavailable, so the
            // launch sees that state.
            awaitMain("the new config") { GlobalConfigHelper.refresh(); BoosterState2.getGlobalConfig()?.serverConfig?.takeIf { !it.serverAvailability } }
            val activity = launch()
            awaitStartedActivity(activity, ServerUnavailableActivity::class.java)
        } finally {
            configs.entrySet().forEach { it.value.asJsonObject.add("server_config", JsonParser.parseString("{\"server_availability\": true}")) }
            BoosterState2.saveGlobalConfig(null)
        }
    }

    @Test
    fun everyDeclaredModuleIsLoadedInPriorityOrderAndCreated() {
        val app = BaseApplication.instance
        // modules is private, so reflection reads the list the application built.
        val field = BaseApplication::class.java.getDeclaredField("modules").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val modules = field.get(app) as List<AppIntegration>
        // Declared modules are the manifest meta-data keys whose value is the string
        // AppIntegration.
        val declared = app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData.keySet().filter { app.packageManager.getApplicationInfo(app.packageName, 128).metaData.get(it) == "AppIntegration" }
        // Set comparison: each declared class is loaded and nothing else is, with duplicates
        // ignored.
        assertEquals(declared.toSet(), modules.map { it.javaClass.name }.toSet())
        // Priorities must be ascending in load order; for example, 1, 5, 5, 9 passes and 5, 1
        // fails.
        assertEquals(modules.map { it.priority(app) }.sorted(), modules.map { it.priority(app) })
        // The user module's onCreate registered its bus component, which answers with the user service.
        assertNotNull(CC.obtainBuilder("name.user").setActionName("action.user.getUserDataInterface").build().call()
            .getDataItem<Any>("action.user.getUserDataInterface"))
    }
}
