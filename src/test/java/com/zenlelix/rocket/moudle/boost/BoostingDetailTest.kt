/*
 * Tests a running boost of game 1001 through BoostDetailActivity's keep-alive prompt, stop button
 * and header, and drives BoostDetailViewModel directly across two games. The backend and engine
 * are set up once per class, and EngineFixture.stopBoost runs after every test. boostingSheet is
 * the shared path: sign in, cache the game, boost, wait for the first start or failure event, then
 * open the page. Robolectric records the started intent rather than launching it, so the activity
 * is built from that intent. texts flattens a view tree into its strings for the dialog check.
 */
package com.zenlelix.rocket.moudle.boost

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.moudle.boost.features.detail.viewmodel.BoostDetailViewModel
import com.zenlelix.rocket.moudle.boost.features.share.ShareActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The detail sheet over a running boost (the engine with its stand-ins): the keep-alive prompt and stop. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class BoostingDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // The value is discarded: the property is read only for the setup its first access
            // does, which must come before EngineFixture.setUp.
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    /**
     * Ends the boost after each test, so the next test's isBoosting checks start from an idle
     * BoostServer.
     */
    @After
    fun stop() = EngineFixture.stopBoost()

    /** Boosts game 1001 (listed in the game cache, as the home saves it) and opens its sheet as [method]. */
    private fun boostingSheet(method: BoostOpenMethod): BoostDetailActivity {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // Decodes game 1001 from the backend's own JSON; ignoreUnknownKeys stops extra backend
        // fields from failing the decode, and first throws if 1001 is not listed.
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(),
            TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject["game_id"].asLong == 1001L }.toString())
        // saveGames runs to completion before the boost starts, so the detail page finds the game
        // in the cache.
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(listOf(game)) }
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        // Ends on a failure event as well as a start, so the assertion below reports the event
        // list instead of waiting out the timeout.
        awaitMain("boosting $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        assertTrue(events.toString(), BoostServer.INSTANCE.isBoosting())
        // Only asks for the page; the activity is built from the intent that host started.
        BoostActions.openBoostPage(host, 1001, method)
        return Robolectric.buildActivity(BoostDetailActivity::class.java,
            awaitStartedActivity(host, BoostDetailActivity::class.java)).setup().get()
    }

    /**
     * TextView is matched before ViewGroup, and children are walked depth-first in child order;
     * any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewBoostsSheetAsksForKeepAliveAndStops() {
        // First boost on this install: the keep-alive prompt comes first.
        MmkvStore.getDefaultStore().putInt("launch_check_state", 0)
        // START_BOOST with the launch check state reset above is the path that leads to the
        // keep-alive prompt.
        val page = boostingSheet(BoostOpenMethod.START_BOOST)
        val keepAlive = awaitDialog()
        assertTrue(texts(keepAlive.window!!.decorView).contains(page.getString(R.string.keep_alive_title)))
        // Dismissed so the next dialog lookup cannot take it for the stop confirmation.
        keepAlive.dismiss()

        // Stop asks first while the game is boosting, then ends the boost and closes the sheet.
        page.findViewById<View>(R.id.gb_id_act_boost_stop_boost).performClick()
        // getLatestDialog can still return the keep-alive dialog, so it is excluded by identity; a
        // non-AlertDialog casts to null and awaitMain keeps polling.
        val confirm = awaitMain("stop alert") {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it !== keepAlive && it.isShowing }
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so awaitMain waits until isBoosting becomes false.
        awaitMain("stopped") { (!BoostServer.INSTANCE.isBoosting()).takeIf { it } }
        // Finishing the page is a separate step from ending the boost, so it is awaited on its
        // own.
        awaitMain("closed") { page.isFinishing.takeIf { it } }
        assertFalse(BoostServer.INSTANCE.isBoosting())
    }

    @Test
    fun theSheetsHeaderHoldsTheLikeAndShares() {
        // RE_ENTER without the keep-alive reset, so no prompt is awaited before the header is
        // used.
        val page = boostingSheet(BoostOpenMethod.RE_ENTER)
        val header = page.findViewById<View>(R.id.gb_id_act_boost_header)
        assertNotNull(header.findViewById<View>(R.id.like_container))
        header.findViewById<View>(R.id.iv_right_icon).performClick()
        // The header's right icon must start ShareActivity from the page.
        awaitStartedActivity(page, ShareActivity::class.java)
    }

    /** The detail model of one boost, then of a boost of another game: the like it shows is the second game's. */
    @Test
    fun aSecondGamesBoostShowsThatGamesLike() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // Relies on the first two backend games being 1001 and 1002, in that order.
        val games = TestBackend.server.data.getAsJsonArray("games").take(2)
            .map { Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(), it.toString()) } // 1001 and 1002
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(games) }
        val likes = BaseApplication.instance.di.direct.instance<IUserDataServer>().getCardRepository()
        // Only games[1] is liked; the callback is ignored because the next line waits on the
        // observed value.
        likes.performAction(UserActionType.Like, games[1].gameId) {}
        awaitMain("the second game liked") { likes.observeAction(UserActionType.Like, games[1].gameId).value?.takeIf { it } }
        // A private store keeps the model free of any activity; store.clear at the end releases
        // it.
        val store = ViewModelStore()
        // NewInstanceFactory builds the model through its no-argument constructor.
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[BoostDetailViewModel::class.java]
        for (game in games) {
            model.onBoostStart(game.gameId, "com.example.skyracers")
            // Waits until gameBean has switched to the game just started, so each iteration proves
            // the model moved on.
            awaitMain("game ${game.gameId}") { model.gameBean.value?.takeIf { it.gameId == game.gameId } }
        }
        // games[1] is the game liked above, so true here shows the model follows the second boost.
        awaitMain("the second game's like") { model.isLiked.value?.takeIf { it } }
        store.clear()
    }
}
