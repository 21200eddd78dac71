/*
 * Runs whole boosts through BoostServer with the VPN builder shadowed. One test takes a phone game
 * to a connected tunnel with a notification and a stop. Another checks that a game update leaves
 * the boost running while an uninstall ends it. The last two cover a TAP_BOX game and a console
 * game over the phone's hotspot. Before the class, the backend is started and EngineFixture points
 * its nodes at a local UDP echo and sets the ip lookup URL. Each test signs in, starts the boost
 * through EngineFixture.boost and reads the listener's event strings, with a longer wait where the
 * engine has to start.
 */
package com.zenlelix.rocket.brirorex

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.bean.booster.ConnectionState
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A game's boost through the app-wide BoostServer: the engine's whole pipeline to a running tunnel, then stop. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class BoostEngineTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
            // setUp runs after the backend is touched, because it writes the echo's port into
            // TestBackend.server.
            EngineFixture.setUp()
        }
    }

    @Test
    fun aBoostRunsToStartedShowsItsNotificationAndStops() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")

        // Waiting for either a start or a failure lets a failed boost surface its error in the
        // next assertion instead of timing out.
        awaitMain("started $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        // The first event must be the start, so no failure was recorded before it.
        assertEquals("start:1001", events.first())
        assertEquals(ConnectionState.Connected, BoostServer.INSTANCE.getBoosterState())
        // The service posts its foreground notification as it starts the boost timer.
        awaitMain("notification") { host.getSystemService(NotificationManager::class.java).activeNotifications.takeIf { it.isNotEmpty() } }

        GameBoosterHelper.stopGameBooster("click stop")
        awaitMain("stopped") { events.takeIf { "ended" in it } }
        assertTrue(!BoostServer.INSTANCE.isBoosting())
        // GameBoostListener (registered by the boost module) kept the boost's duration.
        assertTrue(BoostServer.INSTANCE.boostDuration > 0)
    }

    @Test
    fun aGameUpdatedWhileBoostingKeepsItsBoost() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        awaitMain("started $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        assertEquals("start:1001", events.first())

        // An update removes the old version (marked as replacing) before it adds the new one.
        val removed = Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.skyracers"))
        // Intent(removed) makes a copy, so the original without EXTRA_REPLACING can be sent later
        // as a real uninstall.
        host.sendBroadcast(Intent(removed).putExtra(Intent.EXTRA_REPLACING, true))
        // There is no event to wait for here, so the looper is run for a while instead: 25 rounds
        // of 200 ms of looper time plus 20 ms of real sleep, giving a wrongful stop time to
        // appear.
        repeat(25) { ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // The event list must still hold only the start.
        assertEquals(events.toString(), listOf("start:1001"), events)
        assertEquals(ConnectionState.Connected, BoostServer.INSTANCE.getBoosterState())

        // Uninstalling the game ends its boost.
        host.sendBroadcast(removed)
        awaitMain("ended by the uninstall $events") { events.firstOrNull { it.startsWith("failed:") || it == "ended" } }
        // The boost may have failed rather than ended, so the fixture stops whatever is left and
        // waits for the engine to wind down before the next test.
        EngineFixture.stopBoost()
    }

    @Test
    fun aTapBoxGameBoostsThroughItsOwnTunnel() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // TAP_BOX is passed as the platform; the launch config that BoostServer keeps must match
        // it.
        val events = EngineFixture.boost(host, 1002, "com.example.skyracers.global", PlatformType.TAP_BOX)
        awaitMain("started $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        assertEquals("start:1002", events.first())
        assertEquals(PlatformType.TAP_BOX, BoostServer.INSTANCE.getLaunchConfig())
        GameBoosterHelper.stopGameBooster("click stop")
        awaitMain("stopped") { events.takeIf { "ended" in it } }
    }

    @Test
    @Config(shadows = [ShadowVpnBuilder::class, ShadowWifiHotspot::class])
    fun aConsoleGameBoostsThroughThePhonesHotspot() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1007, "com.example.kartparty", PlatformType.SWITCH)
        awaitMain("started $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        // The start event confirms the boost ran before its hotspot settings are read.
        assertEquals("start:1007", events.first())
        // The settings the console enters: the phone, on its hotspot, as proxy.
        assertEquals("192.168.43.1", BoostServer.INSTANCE.networkConfig.apConfig?.proxyIp)
        GameBoosterHelper.stopGameBooster("click stop")
        awaitMain("stopped") { events.takeIf { "ended" in it } }
    }
}
