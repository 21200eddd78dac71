/*
 * Covers MainActivityV2 as LaunchActivity starts it: the double-back exit, tab switching by tap
 * and by AppActions, a start uri opening its page, the boost window in the float root, and the
 * dialogs for a low-memory kill and for disabled notifications. ProcessExit shadows
 * AppUtils.exitApp, so an exit finishes the activities and is counted instead of ending the JVM.
 * Most tests mark privacy as agreed, build the launch activity and then build the home from the
 * intent that launch started. Results are read from views, toasts, shown dialogs and started
 * intents.
 */
package com.zenlelix.rocket.home

import android.content.ComponentCallbacks2
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import com.zenlelix.rocket.module.keepalive.ui.KeepAliveSettingActivity
import com.zenlelix.rocket.moudle.boost.windowview.BoostingWindowView
import com.zenlelix.rocket.moudle.mygame.MyGameMainFragment
import com.zenlelix.rocket.moudle.user.fragment.MineFragment
import com.zenlelix.rocket.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Stands in for the process's end in AppUtils.exitApp (its System.exit would end the test JVM): finishes every
 * activity and counts the exit. A SecurityManager can stop System.exit only by throwing, which would cut
 * onBackPressed short whether or not it returns after exiting.
 */
@Implements(AppUtils::class)
class ProcessExit {
    companion object {
        /**
         * Static and shared by every test in the JVM, which is why the exit test sets it to 0
         * before pressing back.
         */
        var exits = 0

        /**
         * JvmStatic puts a real static method on the shadow class, matching the static exitApp
         * that Robolectric replaces.
         */
        @JvmStatic
        @Implementation
        fun exitApp() {
            exits++
            ActivityUtils.finishAllActivities()
        }
    }
}

/** The home screen as the start opens it: back to leave, the tab bar (tapped or asked for over the bus), the uri it was opened with, the boost window and its start-up dialogs. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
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
     * Privacy is marked as agreed before the launcher intent runs, so that launch starts
     * MainActivityV2, which the return line waits for. visible() attaches the window, so the
     * home's views are laid out and clickable.
     */
    private fun openHome(): MainActivityV2 {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        return Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
    }

    /**
     * Picks the most recently shown dialog that is still showing and whose window text contains
     * the string, polling until one appears.
     */
    private fun shownDialogWith(text: String) = awaitMain("a dialog saying \"$text\"") {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the utilcode package; without it the
     * ProcessExit shadow would not be applied to AppUtils.
     */
    @Test
    @Config(shadows = [ProcessExit::class], instrumentedPackages = ["com.blankj.utilcode.util"])
    fun backOnceWarnsAndTwiceWithinTwoSecondsLeaves() {
        val home = openHome()
        // Reset here because the counter survives from any earlier test.
        ProcessExit.exits = 0
        home.onBackPressed()
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        // The first back only shows the warning toast and keeps the home open.
        assertFalse(home.isFinishing)
        // Records the toast count after the warning; the second back must not add to it.
        val toasts = ShadowToast.shownToastCount()
        // The second back comes at once, well within the two seconds, so the home finishes and
        // exitApp runs exactly once.
        home.onBackPressed()
        assertTrue(home.isFinishing)
        assertEquals(1, ProcessExit.exits)
        assertEquals("no toast after leaving", toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun eachTabShowsItsFragment() {
        val home = openHome()
        // Each entry holds the tab's clickable layout, its icon that must become selected, and the
        // fragment class that tab brings to the front.
        val tabs = listOf(
            Triple(R.id.layout_user, R.id.iv_user, MineFragment::class.java),
            Triple(R.id.layout_discovery, R.id.iv_discovery, DiscoveryFragment::class.java),
            Triple(R.id.layout_my_game, R.id.iv_my_game, MyGameMainFragment::class.java),
        )
        tabs.forEach { (tab, icon, page) ->
            home.findViewById<View>(tab).performClick()
            awaitPage(home, page)
            assertTrue(home.findViewById<View>(icon).isSelected)
        }
    }

    /** The tab page in front: the one resumed (the pager holds the others started). */
    private fun awaitPage(home: MainActivityV2, page: Class<*>) = awaitMain("${page.simpleName} shown") {
        // singleOrNull yields null while two pages are resumed, for example mid-switch, so the
        // wait goes on until exactly one is resumed, and that one must be of the expected class.
        home.supportFragmentManager.fragments.filter { it.isResumed && it is CommonBaseFragment }.singleOrNull()?.takeIf { page.isInstance(it) }
    }

    @Test
    fun aTabAskedForOverTheBusIsShown() {
        val home = openHome()
        // Asks for the user tab through the app's action bus rather than by a click.
        AppActions.openMainTab(MainTabIndex.INDEX_USER, force = false)
        awaitPage(home, MineFragment::class.java)
    }

    @Test
    fun theUriTheAppIsOpenedWithOpensItsPageOverTheHomeScreen() {
        BoosterState2.setPrivacyAgreed(true)
        // appendPath and rebuild are applied to the builder, then the built uri string is read
        // from it.
        val uri = BoosterUri().apply { appendPath("/setting/keepalive"); rebuild() }.getUriString()
        // The uri arrives on an ACTION_VIEW intent, the way an external link opens the app.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().get()
        // The keep-alive settings page must be started from the home, not from the launcher.
        awaitStartedActivity(home, KeepAliveSettingActivity::class.java)
    }

    @Test
    fun theBoostWindowSitsInTheHomeScreen() {
        val root = openHome().findViewById<FrameLayout>(R.id.fl_float_root)
        assertTrue(root.children.any { it is BoostingWindowView })
    }

    /** Android trims a process's memory completely before it kills it in the background; the home screen opened afterwards tells of it. */
    @Test
    fun aLowMemoryKillIsToldOnTheHomeScreen() {
        // Sent before the home opens, so the trim is already recorded when the home checks for it.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        val home = openHome()
        // Confirming the dialog must lead to the keep-alive settings page.
        shownDialogWith(home.getString(R.string.background_kill_title)).findViewById<View>(R.id.dialog_sure_btn).performClick()
        awaitStartedActivity(home, KeepAliveSettingActivity::class.java)
    }

    @Test
    fun aLaterStartWithNotificationsOffAsksToTurnThemOn() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's notification manager shadow now reports notifications as off.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // An open count of 2 marks this as a later start, not the first.
        BoosterState2.setOpenTimes(2)
        val home = openHome()
        // The cast gives access to getButton on the AppCompat dialog.
        val tip = shownDialogWith(app.getString(R.string.notification_tip_title)) as androidx.appcompat.app.AlertDialog
        tip.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains the started intents on each poll until one with the app notification settings
        // action appears.
        awaitMain("the notification settings") { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS } }
    }
}
