/*
 * Checks the hand-off from the boost window to the boost detail sheet, using the engine fixture
 * and shadowed VPN pieces. The test signs in, fixes the mode to single channel, decodes game 1005
 * from the backend data and saves it to the game cache. It then opens the window by package and
 * waits for the engine to report boosting. Finally it builds the sheet from the intent the window
 * started, and waits until the sheet shows both the game's title and the single-channel mode name.
 */
package com.zenlelix.rocket.moudle.boost

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.texts
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A boost started in the boost window hands over to the detail sheet, which shows the boosting game and mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class BoostWindowToSheetTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    @After
    fun stop() = EngineFixture.stopBoost()

    @Test
    fun theWindowsBoostOpensTheSheetOfItsGameAndMode() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // The mode is fixed before the window opens, so the sheet's mode text can be matched
        // against the single-channel name.
        BoostServer.INSTANCE.setBoosterMode(BoosterMode2.SingleChannel)
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(),
            TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject["game_id"].asLong == 1005L }.toString())
        // runBlocking makes the save finish before the window is opened and looks the game up.
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(listOf(game)) }

        BoostActions.openBoostWindowByPkg(host, game)
        val window = Robolectric.buildActivity(BoostWindowActivity::class.java,
            awaitStartedActivity(host, BoostWindowActivity::class.java)).setup().get()
        // The engine boosts, the window's loading ends, and the window opens the sheet as it closes.
        awaitMain("boosting", 40) { BoostServer.INSTANCE.isBoosting().takeIf { it } }
        // The sheet's intent is taken from the window, not the host, because the window is what
        // starts the sheet.
        val sheet = Robolectric.buildActivity(BoostDetailActivity::class.java,
            awaitStartedActivity(window, BoostDetailActivity::class.java)).setup().get()
        awaitMain("game and mode") {
            // Both texts must be present in the same pass. The mode name comes from the app's
            // resources, so the check follows the app's string.
            texts(sheet.window.decorView).takeIf { it.contains(game.title) && it.contains(sheet.getString(R.string.boost_mode_single_channel_name)) }
        }
    }
}
