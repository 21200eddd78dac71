package com.zenlelix.rocket.component

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.texts
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import android.widget.FrameLayout
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.component.switchboost.item.SwitchGameViewViewHolderV2
import com.zenlelix.rocket.component.switchboost.ui.MoreActionDialogFragment
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.user.signIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Console boosting: `/list/switch` opens the console game list (`v1/game/ns`); bus "name.switch" opens the config dialog. */
@RunWith(RobolectricTestRunner::class)
class SwitchBoostTest {
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theConsoleListShowsTheServersConsoleGamesAndTheConfigDialogOpens() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        // dispatchUri returns true when the URI is handled, and the handler starts the list screen
        // caught on the next line.
        assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("rocket://app/list/switch"), null))
        val list = Robolectric.buildActivity(SwitchListActivity::class.java, awaitStartedActivity(host, SwitchListActivity::class.java)).setup().get()

        val consoles = TestBackend.server.data.getAsJsonArray("games").map { it.asJsonObject }.filter { it["platform"].asInt == 1 }
        // Waits until every platform 1 title appears somewhere in the window's text, which is then
        // checked for the absence of platform 0 titles.
        val shown = awaitMain("console games") { texts(list.window.decorView).takeIf { t -> consoles.all { it["title"].asString in t } } }
        assertTrue(TestBackend.server.data.getAsJsonArray("games").map { it.asJsonObject }
            .filter { it["platform"].asInt == 0 }.none { it["title"].asString in shown })

        // Calls the bus component "name.switch" with the dialog action. The dialog is recognised
        // by its AP server IP view.
        CC.obtainBuilder("name.switch").setActionName("action.open.switch_config_dialog").setContext(list).build().call()
        assertNotNull(awaitDialog().findViewById<View>(R.id.switch_config_dialog_ap_server_ip))
    }

    @Test
    fun aConsoleRowsRegionMenuOpensTheBoostWindowOnTheRegionChoice() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as androidx.fragment.app.FragmentActivity
        // A new user name on each run keeps this sign-in separate from earlier sessions.
        signIn(host, "tap-console-" + System.nanoTime(), "Console")
        // Takes the first game with a non-empty multi_areas list, since the region choice is about
        // such games.
        val json = TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject.getAsJsonArray("multi_areas").size() > 0 }.toString()
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(), json)
        // The view holder is built over a bare FrameLayout and bound to the game directly, without
        // a list or adapter.
        val row = SwitchGameViewViewHolderV2(FrameLayout(host)).apply { setGame(game) }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        row.itemView.findViewById<View>(R.id.gc_id_item_bg_btn_more).performClick()
        val menu = awaitMain("region menu") { host.supportFragmentManager.fragments.filterIsInstance<MoreActionDialogFragment>().firstOrNull()?.view }
        val choice = host.getString(R.string.tap_booster_switch_region)
        val items = menu.findViewById<androidx.recyclerview.widget.RecyclerView>(com.zenlelix.rocket.R.id.more_action_list)
        var item: View = awaitMain("region item") { (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { choice in texts(it) } }
        // The matched view may be a text inside the row, so the loop walks up its parents to the
        // first view that has a click listener.
        while (!item.hasOnClickListeners()) item = item.parent as View
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        item.performClick()
        val window = awaitStartedActivity(host, BoostWindowActivity::class.java)
        // Both extras come from the started intent: the game's id, and a flag that is read as
        // false when absent.
        assertEquals(game.gameId, window.getLongExtra("boostWindowGameID", 0))
        assertTrue(window.getBooleanExtra("boostWindowForceSelectRegion", false))
    }
}
