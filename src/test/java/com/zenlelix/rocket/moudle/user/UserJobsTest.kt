/*
 * Exercises the user module through UserRouter and its URIs: the Me tab's name and id lines, guest
 * sign-in, the sign-in window for a signed-out user, the real-name prompt, sign-out from settings,
 * and the message center's news list and announcement badge. One request test builds parameters
 * directly. Every test uses one lazily built host activity. Tests that need an account sign one in
 * first. Before each test the recorded clicks are forgotten, and after each test the current
 * dialog is dismissed. Texts are collected from whole view trees and checked for an exact match.
 */
package com.zenlelix.rocket.moudle.user

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterActivity
import com.zenlelix.rocket.moudle.user.features.messagecenter.store.MessageReadTimeStore
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource.OfficeAnnouncementRemoteDataSource
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource.OfficeAnnouncementRequest
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import com.zenlelix.rocket.moudle.user.features.tap.webview.TapWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Me tab, sign-in, settings and messages, reached over the "name.user" bus and the module's URIs. */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {
    /**
     * Runs forgetLastClicks before each test, as in the other user tests.
     */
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
     * Closes a dialog left open by a test so later polls for alerts do not find it.
     */
    @After
    fun dismiss() = com.zenlelix.rocket.commonlibrary.view.DialogFactory.dismissCurrent()

    /**
     * Built on first use inside a test, which puts it in that test's sandbox; the cast gives it a
     * support fragment manager.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }
    /**
     * A getter rather than a stored value, so every use asks UserRouter again.
     */
    private val user get() = UserRouter.getUserDataInterface()!!

    /**
     * Collects texts in depth-first order; any TextView subclass, buttons included, gives its own
     * text, and other leaf views give none.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Prefixes the path with the app's scheme and host, and asserts the route was handled.
     */
    private fun open(path: String) = assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("tapbooster://booster$path"), null))

    @Test
    fun theMeTabShowsTheSignedInAccount() {
        signIn(host, "tap-me", "Mei")
        val fragment = UserRouter.getUserFragment(host)!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The poll succeeds only once a text on the tab equals the signed-in name exactly.
        awaitMain("name on the Me tab") { fragment.requireView().texts().firstOrNull { it == "Mei" } }
    }

    @Test
    fun anAccountWithNoJoinTimeShowsNoDayCountOnTheMeTab() {
        signIn(host, "tap-nojoin", "Nia")
        // Clears the join time on the cached profile after sign-in and before the tab is built, so
        // the tab renders without it.
        user.getUserInfo()!!.createAt = null
        val fragment = UserRouter.getUserFragment(host)!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The id 7 comes from the profile JSON signIn builds; the line must read just "ID: 7",
        // without a day count.
        assertEquals("ID: 7", awaitMain("id line") { fragment.requireView().texts().firstOrNull { it.startsWith("ID:") } })
    }

    @Test
    fun guestLoginSignsInTheDeviceAsGuest() {
        signOut()
        // Its own screen, closed at the end: the guest helper signs in as guest again on every sign-out while it lives.
        val screen = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup()
        // A fixed ANDROID_ID gives the guest sign-in a device id to use.
        android.provider.Settings.Secure.putString(host.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        // Waits for the global config to be loaded before starting guest sign-in.
        awaitMain("client config") { AppStateStore.globalConfig.value }
        UserRouter.guestLogin(screen.get())
        awaitMain("guest session") { user.getUserInfo()?.takeIf { user.isUserLoggedIn() } }
        // A guest session counts as logged in but does not hold a valid token.
        assertFalse(user.isTokenValid())
        screen.pause().stop().destroy()
    }

    @Test
    fun aSignedOutUserGetsTheLoginWindowAndARefusedSignInReachesTheCaller() {
        signOut()
        // Records which callback fired; the strings are only labels compared by the assertion
        // below.
        var result: String? = null
        UserRouter.checkLoginState(host, onHandle = object : LoginCallback {
            override fun onLoginSuccess() { result = "cancelled" }
            override fun onLoginRetry() { result = "guest" }
            override fun onLoginRegister() { result = "signed in" }
            override fun onLoginFailed() { result = "failed" }
        })
        // The check signs in at once (autoLogin); the account stand-in has no account to give.
        Robolectric.buildActivity(LoginWindowActivity::class.java, awaitStartedActivity(host, LoginWindowActivity::class.java)).setup().visible()
        // awaitMain waits until any callback has set result.
        awaitMain("login result") { result }
        // With no account available, the expected callback is onLoginSuccess, the one labelled
        // "cancelled", and the token must stay invalid.
        assertEquals("cancelled", result)
        assertFalse(user.isTokenValid())
    }

    @Test
    fun theRealNameCheckOpensTheCertifyPage() {
        // This profile replaces the default one that carries "idcard", so the account has no
        // identity card on record when checkIdCard asks.
        signIn(host, "tap-noid", "Noid", "\"is_teen\":false")
        UserRouter.checkLoginState(host, checkIdCard = true, onHandle = object : LoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginRetry() {}
            override fun onLoginRegister() {}
            override fun onLoginFailed() {}
        })
        // The positive button of the real-name alert should start TapWebActivity.
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitStartedActivity(host, TapWebActivity::class.java)
    }

    @Test
    fun theSettingsPageSignsOut() {
        signIn(host, "tap-set", "Seth")
        open("/setting")
        val page = Robolectric.buildActivity(SettingActivity::class.java, awaitStartedActivity(host, SettingActivity::class.java)).setup().get()
        page.findViewById<View>(com.zenlelix.rocket.moudle.user.R.id.tv_log_out).performClick()
        // Sign-out goes through a confirm alert; after it the user info must be null and the
        // settings page must be finishing.
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain("sign-out") { user.takeIf { it.getUserInfo() == null } }
        assertTrue(page.isFinishing)
    }

    @Test
    fun theNewsTabListsTheBackendsPushRecords() {
        open("/officialList?tab=news")
        val intent = awaitStartedActivity(host, MessageCenterActivity::class.java)
        val page = Robolectric.buildActivity(MessageCenterActivity::class.java, intent).setup().visible().get()
        // The first push record's title from the backend data is the row the news tab must show.
        val first = TestBackend.server.data.getAsJsonArray("push_records")[0].asJsonObject["title"].asString
        awaitMain("news row") { page.window.decorView.texts().firstOrNull { it == first } }
    }

    @Test
    fun anAnnouncementNewerThanTheLastReadOneBadgesItsTab() {
        val latest = TestBackend.server.data.getAsJsonArray("topics")[0].asJsonObject["create_at"].asLong
        // Marks the last read time one unit before the newest topic's create_at, so that topic
        // counts as unread.
        MessageReadTimeStore().setLastReadMessageTime(latest - 1)
        open("/officialList?tab=news")
        val intent = awaitStartedActivity(host, MessageCenterActivity::class.java)
        val page = Robolectric.buildActivity(MessageCenterActivity::class.java, intent).setup().visible().get()
        val tabs = page.findViewById<TabLayout>(com.zenlelix.rocket.moudle.user.R.id.um_id_act_message_center_tab)
        // Tab index 2 is the announcement tab, whose badge must become visible.
        awaitMain("announcement badge") { tabs.getTabAt(2)?.badge?.takeIf { it.isVisible } }
    }

    @Test
    fun theAnnouncementRequestSendsTheRegionTopicId() {
        val params = HashMap<String, String>()
        // applyParams only fills the map passed in, so no request is sent; topic_id must be the
        // string form of the data source's topic id.
        OfficeAnnouncementRequest().applyParams(params)
        assertEquals(OfficeAnnouncementRemoteDataSource.getTopicId().toString(), params["topic_id"])
    }
}
