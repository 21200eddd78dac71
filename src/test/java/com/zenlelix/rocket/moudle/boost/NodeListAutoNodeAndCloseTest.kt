package com.zenlelix.rocket.moudle.boost

import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.boost.features.node.NodeListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The node list: on a running boost, auto node back on reopens the boost window; its back button shows the close icon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class NodeListAutoNodeAndCloseTest {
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

    @After
    fun stop() = EngineFixture.stopBoost()

    private fun tap(view: CompoundButton) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Auto node back on, on a running TapBox boost's node list: the boost window reopens on that boost's platform. */
    @Test
    fun autoNodeOnARunningBoostReopensTheWindowOnItsPlatform() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        val events = EngineFixture.boost(host, 1002, "com.example.skyracers.global", PlatformType.TAP_BOX)
        awaitMain("started $events", 40) { events.firstOrNull { it.startsWith("start:") || it.startsWith("failed:") } }
        assertEquals("start:1002", events.first())
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = 1002))
        val page = Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup().get()
        val auto = page.findViewById<CompoundButton>(R.id.gb_id_act_node_list_switch_auto_boost)
        awaitMain("nodes") { auto.takeIf { it.isEnabled && it.isChecked && page.nodes().getNodes().isNotEmpty() } }

        // Auto off binds a node; auto on again asks, then clears it and hands back to the boost window.
        tap(auto)
        awaitMain("auto off") { BoostServer.INSTANCE.getBoosterLiveData(1002).value?.takeIf { !auto.isChecked } }
        tap(auto)
        (awaitDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val window = awaitStartedActivity(page, BoostWindowActivity::class.java)
        assertEquals(PlatformType.TAP_BOX, window.getSerializableExtra("boostGameType"))
    }

    private fun NodeListActivity.nodes() =
        androidx.lifecycle.ViewModelProvider(this)[com.zenlelix.rocket.moudle.boost.features.node.viewmodel.NodeListViewModel::class.java]

    /** The node list's back button is its close button: it shows the close icon. */
    @Test
    fun theNodeListsBackButtonShowsTheCloseIcon() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = 1001))
        val page = Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup().get()
        val back = page.findViewById<ImageView>(com.zenlelix.rocket.commonlibrary.R.id.iv_back)
        assertEquals(page.getDrawable(R.drawable.ic_gb_close)?.constantState, back.drawable?.constantState)
        // The list's node request is let finish, so it answers no later page.
        awaitMain("nodes") { page.nodes().getNodes().takeIf { it.isNotEmpty() } }
    }
}
