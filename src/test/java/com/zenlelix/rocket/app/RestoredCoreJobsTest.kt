/*
 * Drives the home screen's Me tab card against the test backend. A guest who taps sign-in must get
 * the permission check's answer redrawn on the card, with no LoginWindowActivity started. A
 * signed-in user's card and its unlock entry must open WebPageActivity with the card-link URLs the
 * test adds to the backend's config. Both tests open the home screen with openMyGames, reach the
 * card through openMeTab, and wait on the main looper for the asynchronous results.
 * forgetLastClicks runs before each test, and again between the two clicks of the second test, so
 * that the record of one click does not carry into the next.
 */
package com.zenlelix.rocket.app

import android.view.View
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.module.web.base.WebPageActivity
import com.zenlelix.rocket.moudle.mygame.dialogs.openMyGames
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zenlelix.rocket.moudle.user.R as UserR

/** First-commit jobs of the core files that sessions had dropped, met on the home screen's Me tab (UserInfoView). */
@RunWith(RobolectricTestRunner::class)
class RestoredCoreJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Referenced only so that the backend is up before the tests.
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    private fun openMeTab(home: MainActivityV2): View {
        // The card does not exist until the tab is shown, so it is looked up by waiting: awaitMain
        // retries until findViewById stops returning null.
        home.findViewById<View>(R.id.layout_user).performClick()
        return awaitMain("the Me tab's card") { home.findViewById<View>(UserR.id.um_id_user_info_view) }
    }

    /** The card's sign-in goes through the app's permission check, which takes a guest as signed in when the config enables guests. */
    @Test
    fun aGuestsTapOnTheCardsSignInPassesThePermissionCheck() {
        signOut()
        val home = openMyGames()
        val user = UserRouter.getUserDataInterface()!!
        awaitMain("the guest session and a config enabling guests") {
            // All three conditions must hold at once: a logged-in session without a valid token is
            // the guest case, and enableGuest is compared as the string "true", so any other value
            // or a missing config keeps the wait going.
            Unit.takeIf { user.isUserLoggedIn() && !user.isTokenValid() && AppStateStore.globalConfig.value?.enableGuest == "true" }
        }
        val card = openMeTab(home)
        val signedOut = card.findViewById<View>(UserR.id.um_id_not_login_in_view)
        // The signed-out view is hidden by hand, so its becoming visible again proves that the
        // check's answer redrew the card.
        signedOut.visibility = View.GONE
        card.findViewById<View>(UserR.id.um_id_login_tv).performClick()
        // The check's answer (guest: retry) redraws the card; no login window is opened.
        awaitMain("the card redrawn by the check's answer") { signedOut.takeIf { it.visibility == View.VISIBLE } }
        // generateSequence stops at the first null, so this drains every activity the home screen
        // started, in order; the list becomes the assertion message if a login window is among
        // them.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LoginWindowActivity::class.java.name !in started)
    }

    /** The signed-in card opens the intro page of its card type, and its unlock entry the paid card's page (UrlConfig's card links). */
    @Test
    fun theCardOpensItsTypesIntroPageAndTheUnlockEntryThePaidOne() {
        // The backend's served JSON is edited in place; the finally block removes the three keys
        // again so that later tests see the original config.
        val urls = TestBackend.server.data.getAsJsonObject("client_config").getAsJsonObject("zh_CN").getAsJsonObject("inner_url_config")
        val base = TestBackend.server.baseUrl
        urls.addProperty("boostCardNormalIntro", "$base/card/normal")
        urls.addProperty("boostCardVipIntro", "$base/card/vip")
        urls.addProperty("boostCardPaidIntro", "$base/card/paid")
        try {
            // Sign-in needs a host activity, so a server-unavailable page is built just for that.
            signIn(Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get(), "tap-card", "Carda")
            val home = openMyGames()
            awaitMain("the config with the card pages") {
                // refresh is called on every retry, because the config loaded earlier lacks the
                // card links; the wait ends once the paid link appears.
                GlobalConfigHelper.refresh()
                AppStateStore.globalConfig.value?.innerUrlConfig?.boostCardPaidIntro
            }
            val card = openMeTab(home)
            // The card's own click must pick the normal intro link for this user; the vip link is
            // configured but not expected here.
            card.findViewById<View>(UserR.id.um_id_login_in_view).performClick()
            assertEquals("$base/card/normal", awaitStartedActivity(home, WebPageActivity::class.java).getBundleExtra("data")!!.getString("url"))
            // Cleared between the two clicks, as it is before each test.
            com.zenlelix.rocket.forgetLastClicks()
            card.findViewById<View>(UserR.id.um_id_bottom_bg_view).performClick()
            assertEquals("$base/card/paid", awaitStartedActivity(home, WebPageActivity::class.java).getBundleExtra("data")!!.getString("url"))
        } finally {
            listOf("boostCardNormalIntro", "boostCardVipIntro", "boostCardPaidIntro").forEach { urls.remove(it) }
            // Signing out in finally keeps this session from reaching the guest test, which needs
            // a signed-out start.
            signOut()
        }
    }
}
