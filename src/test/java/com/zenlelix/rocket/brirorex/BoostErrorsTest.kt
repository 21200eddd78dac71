package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.TestBackend
import android.widget.TextView
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The engine's failures, each ending the boost with its own error for the app's listeners. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class BoostErrorsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    private fun failureOf(events: List<String>): String =
        awaitMain("boost result $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }

    @Test
    fun signedOutWithNoNetworkEndsInNoNetwork() {
        val host = EngineFixture.host()
        UserRouter.getUserDataInterface()!!.logout(true)
        ShadowLooper.idleMainLooper() // the sign-out's own stop of the engine runs before this boost
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        assertEquals("failed:" + BoosterError.NoNetWork.message, failureOf(events))
        assertFalse(BoostServer.INSTANCE.isBoosting())
    }

    @Test
    fun aGameTheNodesRefuseEndsInAuthNodeFailed() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // Not a game the backend serves: every node's auth is refused.
        val events = EngineFixture.boost(host, 990001, "com.example.unknown")
        assertEquals("failed:" + BoosterError.AuthNodeFailed.message, failureOf(events))
    }

    @Test
    @Config(shadows = [ShadowWifiNetwork::class])
    fun signedOutOnWifiEndsInIdTokenError() {
        val host = EngineFixture.host()
        UserRouter.getUserDataInterface()!!.logout(true)
        ShadowLooper.idleMainLooper()
        // With a network the engine asks the session once more for a token before it gives up.
        val events = EngineFixture.boost(host, 1001, "com.example.skyracers")
        assertEquals("failed:" + BoosterError.IdTokenError.message, failureOf(events))
    }

    @Test
    fun aGameWhoseNodesAreAllFullEndsInAllNodeBandwidthFull() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1006, "com.example.starchess")
        assertEquals("failed:" + BoosterError.AllNodeBandwidthFull.message, failureOf(events))
    }

    @Test
    fun fullNodesBesideAFreeOneEndInNodeBandwidthFullAndOfferAReBoost() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // The nodes this game's (download) ACL can use are full; one it cannot use (no Download mode) is not.
        // The boost window had the game open.
        BaseApplication.instance.di.direct.instance<GameRepositoryProvider>().getGameListRepo().getGameLiveData(1003, true)
        val events = EngineFixture.boost(host, 1003, "com.example.dragonarena")
        assertEquals("failed:" + BoosterError.NodeBandwidthFull.message, failureOf(events))
        // GameBoostListener offers a re-boost once its countdown ends; it reopens the game's boost window.
        val reBoost = awaitDialog().findViewById<TextView>(R.id.dialog_custom_base_sure_btn)
        assertFalse(reBoost.isEnabled)
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        reBoost.performClick()
        val window = awaitStartedActivity(host, BoostWindowActivity::class.java)
        assertEquals(1003L, window.getLongExtra("boostWindowGameID", 0))
    }

    @Test
    fun anAclWhoseMd5IsNotTheDeclaredOneEndsInLoadAclFailed() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1004, "com.example.pixelfarm")
        assertEquals("failed:" + BoosterError.LoadAclFailed.message, failureOf(events))
    }
}
