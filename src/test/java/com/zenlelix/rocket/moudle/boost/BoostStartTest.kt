/*
 * Runs boosts through the engine fixture, with the VPN builder and tun descriptor shadowed, and
 * checks the results in the UI and in the engine's log. The first test follows the app's own path:
 * launcher activity, sign-in, home screen, switch list, a console game's row, the boost window and
 * the detail sheet, ending on the config dialog. The second drives the fixture directly. It
 * refuses one boost at the VPN consent, lets another connect, then reads the log content provider
 * and the developer log page. After each test any running boost is stopped.
 */
package com.zenlelix.rocket.moudle.boost

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.game.boost.server.debug.log.RocketLogActivity
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.brirorex.permission.VpnRequestActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** Starting a boost, with the engine and its stand-ins: a console game's, from the console list, and the engine's log of it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class BoostStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
            // The engine is set up once per class, after the backend is up.
            EngineFixture.setUp()
        }
    }

    @After
    fun stop() = EngineFixture.stopBoost()

    /**
     * Depth-first search for the first view with a click listener, starting at v itself. A tap
     * then lands on whatever inside the given view handles clicks.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** A VIP user on a phone with neither Wi-Fi nor its hotspot on: the boost runs, and the config dialog gives the hotspot's settings. */
    @Test
    fun aConsoleRowsBoostReachesBoostingAndShowsTheConfigDialog() {
        BoosterState2.setPrivacyAgreed(true)
        // A null prepare result makes VpnService.prepare report consent as already given, so no
        // consent screen comes between the tap and the boost.
        ShadowVpnService.setPrepareResult(null)
        // Started with the MAIN action and LAUNCHER category, as a launcher would start the app.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        signIn(launch, "tap-user-1", "Player")
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        BaseApplication.instance.dispatchUri(home, Uri.parse("rocket://app/list/switch"), null)
        val list = Robolectric.buildActivity(SwitchListActivity::class.java, awaitStartedActivity(home, SwitchListActivity::class.java)).setup().visible().get()
        // The console game is the first game whose platform is 1; first throws if the data has
        // none.
        val console = TestBackend.server.data.getAsJsonArray("games").map { it.asJsonObject }.first { it["platform"].asInt == 1 }
        // A text equal to the title means the list has loaded and bound that game's row.
        awaitMain("${console["title"]}'s row") { texts(list.window.decorView).firstOrNull { it == console["title"].asString } }
        // Clicks made on the earlier screens are forgotten right before the row's button is
        // tapped.
        com.zenlelix.rocket.forgetLastClicks()
        // findViewById returns the first view with this id in the list's tree; its clickable part
        // is what gets tapped.
        clickable(list.findViewById(com.zenlelix.rocket.R.id.gc_id_item_bg_action_btn))!!.performClick()
        val window = Robolectric.buildActivity(BoostWindowActivity::class.java, awaitStartedActivity(list, BoostWindowActivity::class.java)).setup().visible().get()

        // The finished loading hands over to the boost's sheet, which starts the console game: the config dialog.
        Robolectric.buildActivity(BoostDetailActivity::class.java, awaitStartedActivity(window, BoostDetailActivity::class.java)).setup().visible().get()
        // Boosting must already be true once the sheet is built, before the dialog is awaited.
        assertTrue(BoostServer.INSTANCE.isBoosting())
        // Shown dialogs are scanned for the one that holds the AP server IP view, so any other
        // dialog shown on the way is skipped.
        val dialog = awaitMain("config dialog") { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(com.zenlelix.rocket.component.switchboost.R.id.switch_config_dialog_ap_server_ip) != null } }
        // The dialog's texts, collected from its decor view, must include this exact address.
        assertTrue(texts(dialog.window!!.decorView).contains("192.168.43.1"))
    }

    @Test
    fun aConnectedBoostIsASuccessInTheEnginesLogsAndOneRefusedAtTheVpnConsentIsNot() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // The log emptied (it keeps few sessions); a boost the user refuses at the VPN consent comes first.
        com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase.logDao.deleteAll()
        // A non-null prepare result means consent is still needed, so the boost that follows opens
        // VpnRequestActivity.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val refused = EngineFixture.boost(host, 1003, "com.example.dragonarena")
        val consent = Robolectric.buildActivity(VpnRequestActivity::class.java, awaitStartedActivity(host, VpnRequestActivity::class.java)).setup().get()
        // Returning RESULT_CANCELED to the consent screen is the refusal; the boost's events then
        // gain a failed: entry.
        shadowOf(consent).receiveResult(Intent("consent"), android.app.Activity.RESULT_CANCELED, null)
        awaitMain("refused") { refused.firstOrNull { it.startsWith("failed:") } }
        // Consent now counts as given, so the second boost goes ahead without a consent screen.
        ShadowVpnService.setPrepareResult(null)
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        // The second argument widens this wait, since connecting takes the engine longer. A start
        // or a failure event ends it.
        awaitMain("boost $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        // Its session is served (game, success) with success 1: it connected.
        val games = awaitMain("the boost's log") {
            // Columns 2 and 3 are read as game id and success flag. The wait ends only when game
            // 1001 appears with success 1.
            host.contentResolver.query(Uri.parse("content://${host.packageName}/log"), null, null, null, null)?.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(2) to c.getInt(3) else null }.toList()
            }?.takeIf { ("1001" to 1) in it }
        }
        // The refused boost must leave no session in the log, so no row may name game 1003.
        assertTrue(games.toString(), games.none { it.first == "1003" })
        // The Log page of the developer pages: the connected session 成功, the refused one 失败.
        val list = Robolectric.buildActivity(RocketLogActivity::class.java).setup().get().findViewById<RecyclerView>(com.zenlelix.rocket.R.id.recyclerView)
        // Rows are read from the list's children, each as its visible texts in order. Index 1 is
        // the result, and index 2 starts with the game id and a colon.
        val rows = awaitMain("log rows") { (0 until list.childCount).map { texts(list.getChildAt(it)) }.takeIf { it.isNotEmpty() } } // time, result, game
        // last takes the final row for each game, so the check sees the latest entry even if the
        // list repeats a game.
        assertEquals(rows.toString(), "成功", rows.last { it[2].startsWith("1001:") }[1])
        assertEquals(rows.toString(), "失败", rows.last { it[2].startsWith("1003:") }[1])
    }
}
