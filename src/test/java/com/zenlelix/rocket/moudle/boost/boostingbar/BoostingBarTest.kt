/*
 * Checks that the boosting bar in the console list's window is off screen before a boost and is
 * off screen again after the booster is stopped. The class setup starts the test backend and the
 * engine fixture once. The test signs in and opens the list through the app's URI dispatcher. It
 * finds the bar by walking the decor view's tree, then polls the bar's visible rect on the main
 * looper. Between those polls it saves game 1001 in the repository and then boosts it.
 */
package com.zenlelix.rocket.moudle.boost.boostingbar

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity
import com.zenlelix.rocket.moudle.boost.windowview.BoostingWindowView
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The floating boosting bar of the console list (as `/list/switch` opens it) stays out of sight until a boost runs, and again once it stops. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class BoostingBarTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading the property is the only step here, so whatever its first access does
            // happens before the engine fixture is set up.
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    /**
     * Depth-first search: returns the view if it is a BoostingWindowView, otherwise the first
     * match among a ViewGroup's children in index order, and null for a leaf that does not match.
     */
    private fun bar(view: View): BoostingWindowView? = view as? BoostingWindowView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { bar(g.getChildAt(it)) } }

    @Test
    fun theBarIsOutOfSightWhenNothingBoostsAndAfterABoostStops() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // This is Kotlin's assert, which only checks when JVM assertions are enabled; it expects
        // dispatchUri to report the URI as handled.
        assert(BaseApplication.instance.dispatchUri(host, Uri.parse("rocket://app/list/switch"), null))
        val list = Robolectric.buildActivity(SwitchListActivity::class.java,
            awaitStartedActivity(host, SwitchListActivity::class.java)).setup().visible().get()
        val bar = awaitMain("bar") { bar(list.window.decorView) }
        // getGlobalVisibleRect returns false when no part of the view is visible on screen, so
        // inSight is true only while some of the bar shows.
        val inSight = { bar.getGlobalVisibleRect(Rect()) }
        // Waiting for a non-zero height means a false from inSight below reflects an off-screen
        // bar rather than one not yet laid out.
        awaitMain("laid out") { bar.height.takeIf { it > 0 } }
        assertFalse("in sight with nothing boosting", inSight())

        // Decodes game 1001 from the backend's JSON; ignoreUnknownKeys stops extra backend fields
        // from failing the decode.
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(),
            TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject["game_id"].asLong == 1001L }.toString())
        // runBlocking waits for the suspending save to finish, so the game is stored before the
        // boost below is requested.
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(listOf(game)) }
        EngineFixture.boost(host, 1001, "com.example.skyracers")
        // takeIf turns false into null, so awaitMain keeps polling until the bar is in sight; 40
        // is passed as awaitMain's second argument.
        awaitMain("bar in sight while boosting", 40) { inSight().takeIf { it } }
        GameBoosterHelper.stopGameBooster("test end")
        awaitMain("bar out of sight after the stop", 30) { (!inSight()).takeIf { it } }
    }
}
