/*
 * Opens the home screen through LaunchActivity, then edits the zh_CN client config inside the
 * TestBackend data. It calls GlobalConfigHelper.refresh inside awaitMain until the app reacts. One
 * test raises protocol_version and expects the updated consent dialog, then the recorded version.
 * The other turns server availability off on an English device and expects the unavailable page to
 * show the served contact text. Both tests restore the edited fields in finally, because the
 * backend data is shared across test classes.
 */
package com.zenlelix.rocket.config

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The client config the start fetches (GlobalConfigHelper), acted on while the home screen is up. */
@RunWith(RobolectricTestRunner::class)
class GlobalConfigTest {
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
     * A getter, so each use returns the live JSON object, and edits made through it change what
     * later fetches receive.
     */
    private val zhCn: JsonObject get() = TestBackend.server.data.getAsJsonObject("client_config").getAsJsonObject("zh_CN")

    /**
     * Marks privacy as agreed before launching, then builds MainActivityV2 from the intent
     * LaunchActivity started.
     */
    private fun openHome(): MainActivityV2 {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        return Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().get()
    }

    /** A raised protocol_version asks for consent again in its "updated" wording; agreeing records the new version. */
    @Test
    fun aNewerProtocolVersionAsksForConsentAgain() {
        val common = zhCn.getAsJsonObject("inner_common_config")
        val home = openHome()
        // The stored version is first set to the served one, so only the raise to 7 makes the
        // stored version older.
        BoosterState2.setStoredProtocolVersion(common["protocol_version"].asInt)
        common.addProperty("protocol_version", 7)
        try {
            val wording = home.getString(R.string.tap_booster_alertPrivacyContent_by_update, home.getString(R.string.privacyPolicy), home.getString(R.string.userAgreement))
            val dialog = awaitMain("the updated consent dialog") {
                // Refresh runs on every poll, so a fetch that finished before the edit cannot
                // leave the test waiting on old config.
                GlobalConfigHelper.refresh()
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && wording in texts(it.window!!.decorView) }
            }
            dialog.findViewById<View>(R.id.confirm).performClick()
            assertEquals(7, BoosterState2.getStoredProtocolVersion())
        } finally {
            common.addProperty("protocol_version", 1)
        }
    }

    /** The server switch and notice served under zh_CN alone reach an English device: the home screen opens the unavailable page. */
    @Test
    @Config(qualifiers = "en-rUS", instrumentedPackages = ["com.zenlelix.rocket.config"])
    fun theZhCnServerSwitchReachesAnEnglishHomeScreen() {
        // The qualifiers run this test with an English locale, so the switch must reach the app
        // even though it is served only under zh_CN.
        val common = zhCn.getAsJsonObject("inner_common_config")
        val home = openHome()
        zhCn.add("server_config", JsonObject().apply { addProperty("server_availability", false) })
        common.addProperty("official_email", "ops@mail.example")
        try {
            // Waits until the fetched config in AppStateStore carries serverAvailability false;
            // the home screen is then expected to start ServerUnavailableActivity.
            awaitMain("the refreshed config") { GlobalConfigHelper.refresh(); AppStateStore.globalConfig.value?.serverConfig?.takeIf { !it.serverAvailability } }
            val page = Robolectric.buildActivity(ServerUnavailableActivity::class.java, awaitStartedActivity(home, ServerUnavailableActivity::class.java)).setup().get()
            assertTrue("ops@mail.example" in texts(page.window.decorView))
        } finally {
            zhCn.add("server_config", JsonObject().apply { addProperty("server_availability", true) })
            common.addProperty("official_email", "support@mail.example")
            // Clears the saved config, so later tests do not start from this test's disabled
            // server switch.
            BoosterState2.saveGlobalConfig(null)
        }
    }
}
