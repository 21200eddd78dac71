/*
 * Exercises the data side of boosting against the test backend: the boost modes offered, the
 * region list from NodeRepositoryV3, restoring a saved boost mode, routing a booster URI to a
 * screen, traceroute results through a shadowed traceroute, and the game-list cache. Repositories
 * come from the application's Kodein container. Flows are read with runBlocking and first, and
 * main-thread posts are flushed with ShadowLooper. EngineFixture supplies the signed-in user and a
 * host activity where a test needs them.
 */
package com.zenlelix.rocket.booster

import com.zenlelix.rocket.ShadowTraceRoute
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.booster.game.boost.server.BoostDataServer
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.config.BoosterMode
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import com.zenlelix.rocket.traceroute.TraceRoute
import com.zenlelix.rocket.traceroute.callback.TraceRouteListener
import com.zenlelix.rocket.traceroute.model.ChannelType
import com.zenlelix.rocket.traceroute.model.TraceTarget
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.CacheMode
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.node.repository.NodeRepositoryV3
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The boost service's data: the boost modes the backend offers, and the regions of the node module. */
@RunWith(RobolectricTestRunner::class)
class BoostServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun offeredModesAreTheDefaultsAndTheServersUsableOnes() {
        // The modes are the signed-in user's.
        EngineFixture.signIn(EngineFixture.host(), "tap-user-1", 10001)
        // first with a predicate skips loading emissions and waits for the first Success.
        val modes = runBlocking { BoostServer.INSTANCE.getSupportBoostModes(true).first { it is Resource.Success } }
        // Of the server's types 0..3 only DoubleChannel (2) and DoubleWifiChannel (3) are modes the app lets the server add.
        assertEquals(listOf(BoosterMode2.SingleChannel, BoosterMode2.SmartDoubleChannel, BoosterMode2.DoubleChannel, BoosterMode2.DoubleWifiChannel),
            modes.data!!.map { it.mode })
    }

    @Test
    fun regionsLoadFromTheRegionList() {
        // di.direct.instance resolves the repository synchronously from the application's
        // container.
        val repo = BaseApplication.instance.di.direct.instance<NodeRepositoryV3>()
        // The flow may emit null before its data arrives; first waits for a non-null list.
        val regions = runBlocking { repo.getNewNodeListV1().first { it != null } }
        assertEquals(listOf("cn", "hk", "jp"), regions!!.list!!.map { it.name })
    }

    @Test
    fun theSavedModeIsTheOneRestoredWhenTheEngineConnects() {
        EngineFixture.host()
        BoostServer.INSTANCE.setBoosterMode(BoosterMode2.DoubleChannel)
        ShadowLooper.idleMainLooper() // the mode in use is posted
        // A restarted app and engine hold other modes until the saved one is restored.
        BriroRex.changeBoosterMode(BoosterMode.SingleChannel)
        // installStateLiveData is also set directly, so neither the engine nor the install state
        // holds DoubleChannel when initBoostMode runs; only the saved value can produce the
        // expected result.
        AppStateStore.installStateLiveData.value = BoosterMode2.SingleChannel
        BoostDataServer.INSTANCE.initBoostMode()
        // The restored mode is posted, so the looper is idled again before reading it.
        ShadowLooper.idleMainLooper()
        assertEquals(BoosterMode2.DoubleChannel, BoostServer.INSTANCE.getBoosterMode())
    }

    @Test
    fun aBoosterUriOpensItsPageThroughTheApp() {
        val host = EngineFixture.host()
        // The booster scheme's setting path must lead the host to start SettingActivity, which the
        // next line waits for.
        BoosterRouter.openUrl(host, "tapbooster://booster/setting")
        awaitStartedActivity(host, SettingActivity::class.java)
    }

    @Test
    @Config(shadows = [ShadowTraceRoute::class])
    fun aTraceRouteReportsItsHopsToTheNode() {
        // done holds the result handed to onResult; onError fails the test by throwing an
        // AssertionError from inside the callback.
        var done: TraceTarget? = null
        TraceRoute.setCallback(object : TraceRouteListener {
            override fun onResult(traceRouteResult: TraceTarget) { done = traceRouteResult }
            override fun onFinish() {}
            override fun onError(code: Int, reason: String) { throw AssertionError(reason) }
        })
        // Cleared before tracing, so the result starts empty.
        TraceRoute.clearResult()
        TraceRoute.traceRoute("127.0.0.1", ChannelType.SingleChannel, 1)
        val hops = awaitMain("hops") { done?.host }
        assertTrue(hops, hops.contains(" 1  127.0.0.1 (127.0.0.1)"))
    }

    @Test
    @Config(shadows = [ShadowTraceRoute::class])
    fun aTraceRouteCallbackSetThroughTheBuilderGetsTheHops() {
        var done: TraceTarget? = null
        // The builder form sets resultCallback inside a lambda; the test checks that this
        // callback, and not only the listener interface, receives the result.
        TraceRoute.setCallback { resultCallback = { done = it } }
        TraceRoute.clearResult()
        TraceRoute.traceRoute("127.0.0.1", ChannelType.SingleChannel, 1)
        awaitMain("hops") { done?.host }
    }

    @Test
    fun aCachedGameKeepsItsGuidesUrl() {
        val games = BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo()
        // saveGames writes to the cache that CacheMode.Cache reads back below.
        runBlocking { games.saveGames(listOf(GameBean(gameId = 1001, title = "Sky Racers", guidesUrl = "http://127.0.0.1/guides/1001"))) }
        val cached = runBlocking { games.getGameList(listOf(1001L), CacheMode.Cache).first() }
        // guidesUrl must survive the round trip through the cache, not only the id.
        assertEquals(listOf(1001L to "http://127.0.0.1/guides/1001"), cached.data!!.map { it.gameId to it.guidesUrl })
    }

    @Test
    fun aLongIdListIsReadFromTheCacheInParts() {
        val games = BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo()
        runBlocking { games.saveGames(listOf(GameBean(gameId = 1001, title = "Sky Racers"))) }
        // More ids than one query may bind (32766 here): the cache reads them in parts.
        val cached = runBlocking { games.getGameList((1L..33000L).toList(), CacheMode.Cache).first() }
        assertEquals(listOf(1001L), cached.data!!.map { it.gameId })
    }
}
