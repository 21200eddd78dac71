package com.zenlelix.rocket.moudle.boost.netcheck

import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.detail.BoostDetailActivity
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState
import com.zenlelix.rocket.moudle.boost.features.detail.viewmodel.NetworkCheckViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The network check on the detail sheet of a running boost: UDP pings to the node and the traced route. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class NetworkCheckTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /** The check's next result (500 pings at 40 ms: about 20 s), then what it shows for the network in use. */
    private fun awaitResult(page: BoostDetailActivity, previous: DetailState?) {
        val result = awaitMain("check result", 120) {
            NetworkCheckViewModel.INSTANCE.results.value?.takeIf { it !== previous }?.let { it as? DetailState.NetworkError }?.networkResult
        }
        // The node's echo answers the UDP pings; the robolectric clock moves by steps, so some take 0 ms and count as lost.
        val pings = if (result.initWifiAvailable) result.wifiAvgList else result.cellularAvgList
        assertEquals(500, pings.size)
        assertTrue(pings.toString(), pings.any { it < 460 })
        // The traced route's hops make the network's row, and the sheet shows the verdict.
        assertNotNull(result.toString(), if (result.initWifiAvailable) result.wifiNetworkInfo else result.cellularNetworkInfo)
        assertTrue(page.findViewById<TextView>(R.id.advance_text).text.isNotEmpty())
    }

    @Test
    fun theSheetsCheckPingsTheNodeAndTracesItsRouteAndChecksAgain() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val game = Json { ignoreUnknownKeys = true }.decodeFromString(GameBean.serializer(),
            TestBackend.server.data.getAsJsonArray("games").first { it.asJsonObject["game_id"].asLong == 1001L }.toString())
        runBlocking { BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().saveGames(listOf(game)) }
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        awaitMain("boosting $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        assertTrue(events.toString(), BoostServer.INSTANCE.isBoosting())

        // The sheet opened over the boost starts the check on its first expansion.
        BoostActions.openBoostPage(host, 1001, BoostOpenMethod.RE_ENTER)
        val page = Robolectric.buildActivity(BoostDetailActivity::class.java,
            awaitStartedActivity(host, BoostDetailActivity::class.java)).setup().get()
        awaitResult(page, null)
        val first = NetworkCheckViewModel.INSTANCE.results.value

        // Checking again traces again: the tracer's busy flag was set after its thread started, so a
        // run ending first left it busy and every later trace waited for good.
        page.findViewById<View>(R.id.gb_id_act_boost_recheck_container).performClick()
        awaitResult(page, first)
    }
}
