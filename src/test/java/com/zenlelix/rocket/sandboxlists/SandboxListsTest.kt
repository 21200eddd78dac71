/*
 * Starts the app from its launcher activity, puts one game from the test backend's data into the
 * sandbox, and checks the two lists that show sandbox games. The first test records the game among
 * TapBox's games and selects TapBox's tab in My games. It then uninstalls the game from its row's
 * more-actions sheet and waits until the sandbox no longer holds it and its row is gone. The
 * second test signs out, logs in as a guest and follows the developer page to the SFI list, which
 * must end on its retry view. Each wait is an awaitMain lookup that returns null, through takeIf
 * or a safe call, until its condition holds.
 */
package com.zenlelix.rocket.sandboxlists

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.component.TapBoxTest
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.component.debug.sfi.SFIActivity
import com.zenlelix.rocket.component.tapbox.feature.game.holder.TapBoxGameViewViewHolder
import com.zenlelix.rocket.component.tapbox.feature.game.menu.TapBoxMoreActionDialogFragment
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.texts
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** From the start, the lists of the games in the sandbox: TapBox's tab in My games, and the developer page's SFI list. */
@RunWith(RobolectricTestRunner::class)
class SandboxListsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Resolved from the app's Kodein container on every read.
     */
    private val sandbox get() = BaseApplication.instance.di.direct.instance<SandboxEnvironment>()

    private fun home(): MainActivityV2 {
        BoosterState2.setPrivacyAgreed(true)
        // A MAIN/LAUNCHER intent, as the system launcher sends; the main page is then built from
        // the intent the launch page started.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        return Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
    }

    /** Puts the data's game 3 into the sandbox; its package. */
    private fun intoTheSandbox(host: MainActivityV2): String {
        // Index 3 is the fourth entry of the backend data's games array, and its package name sits
        // under packages.pkg_name.
        val pkg = TestBackend.server.data.getAsJsonArray("games")[3].asJsonObject.getAsJsonObject("packages")["pkg_name"].asString
        // The file that installOnPhone gives for the package is passed by path to the sandbox
        // installer under that same package name.
        TapPackageManager.instance.installApk(host, pkg, TapBoxTest.installOnPhone(pkg).path, true)
        awaitMain("in the sandbox") { sandbox.isInstalled(pkg).takeIf { it } }
        return pkg
    }

    /**
     * Depth first, with each fragment before its children. An activity holding A, whose child
     * manager holds B, gives [A, B], so a sheet shown from a nested fragment is still found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A game recorded in TapBox's tab, then uninstalled from its more-actions sheet, leaves the tab's list. */
    @Test
    fun aGameUninstalledFromTheMoreSheetLeavesTheTapBoxList() {
        val home = home()
        signIn(home, "tap-box-" + System.nanoTime(), "Boxer") // the games of the sandbox's packages are asked for with the session
        val pkg = intoTheSandbox(home)
        // Tab index 1, the second tab, is the one expected to hold TapBox's list.
        awaitMain("My games' tabs") { home.findViewById<TabLayout>(com.zenlelix.rocket.mygame.R.id.gm_id_mygame_tab) }.getTabAt(1)!!.select()
        val list = awaitMain("TapBox's list") { home.findViewById<RecyclerView>(R.id.tapbox_game_list)?.takeIf { it.isShown } }
        // Looks only at attached child views, so a row that is not laid out counts as absent; the
        // result is null when no bound row has the package.
        fun row() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<TapBoxGameViewViewHolder>().firstOrNull { it.getGame().getPackageName() == pkg }
        // A TapBox game the user has boosted or downloaded is recorded among TapBox's games (GameActionButtonHelper.refreshAppInfo).
        val game = awaitMain("the game's row") { row() }.getGame()
        BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getLocalGameRepo().notifyGameBean(game, PlatformType.TAP_BOX)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the rapid-click guard
        row()!!.itemView.findViewById<View>(R.id.gc_id_item_bg_btn_more).performClick()
        val menu = awaitMain("menu") { fragments(home.supportFragmentManager).filterIsInstance<TapBoxMoreActionDialogFragment>().firstOrNull()?.view }
        val uninstall = home.getString(com.zenlelix.rocket.component.tapbox.R.string.tap_box_list_delete_game)
        val items = menu.findViewById<RecyclerView>(R.id.more_action_list)
        // Picks the first attached child of the sheet's list whose texts include the uninstall
        // label.
        var item: View = awaitMain("uninstall item") { (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { uninstall in texts(it) } }
        // The label may sit in a view without a click listener, so the loop climbs to the nearest
        // ancestor that has one. Reaching a parent that is not a View ends the loop with a
        // ClassCastException.
        while (!item.hasOnClickListeners()) item = item.parent as View
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the rapid-click guard
        item.performClick()
        awaitMain("out of the sandbox") { sandbox.isInstalled(pkg).takeIf { !it } }
        // takeIf keeps the value only when row() is null, so the wait ends once the list holds no
        // row for the package.
        awaitMain("the row gone") { (row() == null).takeIf { it } }
    }

    /** A guest, the session that opens the developer page in a release build: the SFI list ends in its retry state, not an endless spinner. */
    @Test
    fun aGuestsSfiPageEndsWhereTheSandboxGamesCannotBeAskedFor() {
        val home = home()
        awaitMain("client config") { AppStateStore.globalConfig.value }
        // Written before the guest login, so any read of ANDROID_ID during it finds a set value.
        android.provider.Settings.Secure.putString(home.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-sfi")
        // Any account still signed in is dropped first, so the session that follows is the guest's
        // alone.
        signOut()
        UserRouter.guestLogin(home)
        awaitMain("guest session") { AppDeviceHelper.isUserLoggedIn().takeIf { it } }
        intoTheSandbox(home)
        AppActions.openDebugPage(home) // as About's seventh tap opens it
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(home, DebugActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the rapid-click guard
        debug.findViewById<View>(R.id.btn_tapbox_sfi).performClick()
        // The SFI button starts the list page from the developer page; the page is built from that
        // intent and made visible so its views can show.
        val sfi = Robolectric.buildActivity(SFIActivity::class.java, awaitStartedActivity(debug, SFIActivity::class.java)).setup().visible().get()
        // The retry view may not be inflated yet, hence the safe call; the wait ends only once the
        // view is shown.
        awaitMain("the retry view") { sfi.findViewById<View>(R.id.common_extra_retry)?.takeIf { it.isShown } }
    }
}
