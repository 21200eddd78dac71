/*
 * Both tests agree to privacy, launch LaunchActivity and reach MainActivityV2 through the intent
 * the launch started. The first polls the statistics database for a page-view event for
 * "/MyGames". The second sets the device ID and waits for the client config, then signs in a guest
 * and turns on the debug page's switch. Only after that does it build the home, and it then waits
 * for a "refresh cost " log under the tag briroRex.
 */
package com.zenlelix.rocket.moudle.mygame

import android.content.Intent
import android.provider.Settings
import android.widget.CompoundButton
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.log.booster.storage.StatisticsDatabase
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The My games tab, reached from the start: its page view and, in debug mode, its list's load time. */
@RunWith(RobolectricTestRunner::class)
class MyGamesTabLoggingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /** The tab, shown, reports its page view (event 301) under its page name "/MyGames". */
    @Test
    fun theShownTabReportsItsPageView() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible()
        awaitMain("the /MyGames page view") {
            // Parses up to 10,000 stored entries as JSON; optInt and optJSONObject give 0 or null
            // for missing keys instead of throwing, so other entries simply do not match.
            StatisticsDatabase.logDao.getSizeList(10_000).map { JSONObject(it.data) }
                .firstOrNull { it.optInt("id") == 301 && it.optJSONObject("value")?.optString("url") == "/MyGames" }
        }
    }

    /** In debug mode (a signed-in guest's debug switch on), each load of the tab's list logs how long it took. */
    @Test
    fun inDebugModeTheListLogsItsLoadTime() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Captures the home's intent now, but the activity is built only at the end, after debug
        // mode is on.
        val toHome = awaitStartedActivity(launch, MainActivityV2::class.java)
        Settings.Secure.putString(launch.contentResolver, Settings.Secure.ANDROID_ID, "debug-device")
        awaitMain("client config") { AppStateStore.globalConfig.value }
        UserRouter.guestLogin(launch)
        // takeIf yields null until the guest is reported logged in, so polling continues until
        // then.
        awaitMain("guest session") { UserRouter.getUserDataInterface()!!.takeIf { it.isUserLoggedIn() } }
        AppActions.openDebugPage(launch)
        Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(launch, DebugActivity::class.java)).setup().get()
            .findViewById<CompoundButton>(com.zenlelix.rocket.R.id.debug_switch).isChecked = true
        Robolectric.buildActivity(MainActivityV2::class.java, toHome).setup().visible()
        // ShadowLog keeps the messages logged under each tag; polling stops at the first one
        // starting with "refresh cost ".
        awaitMain("the load time in the log") { ShadowLog.getLogsForTag("briroRex").firstOrNull { it.msg.startsWith("refresh cost ") } }
    }
}
