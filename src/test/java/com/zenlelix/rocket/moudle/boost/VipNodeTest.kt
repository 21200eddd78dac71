/*
 * Checks that a fresh free account's tap on the node list's VIP row opens the reward guide and
 * leaves the game's binding alone. The test binds node "1" to game 1001 so the rows take taps,
 * opens the page over BoostActions and finds the first row whose VIP flag is visible. It then taps
 * that row, waits for the reward guide fragment and checks the bound node is still "1". Backend
 * and engine are set up once per class, and the remembered clicks are cleared before the test.
 */
package com.zenlelix.rocket.moudle.boost

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.brirorex.EngineFixture
import com.zenlelix.rocket.brirorex.ShadowTunDescriptor
import com.zenlelix.rocket.brirorex.ShadowVpnBuilder
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.features.node.NodeListActivity
import com.zenlelix.rocket.moudle.boost.features.node.view.NodeInfoView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The node list's VIP node, locked by the backend for a free user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class VipNodeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Read only for the setup its first access does, before the engine is set up.
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    @Test
    fun aFreeUsersTapOnTheVipNodeOpensTheRewardGuideAndBindsNothing() {
        val host = EngineFixture.host()
        // The nanoTime suffix gives a token used by no earlier test, so the account starts without
        // any VIP card.
        EngineFixture.signIn(host, "free-node-${System.nanoTime()}", 30001)
        // A free node is bound to the game, so the rows take taps.
        BoostServer.INSTANCE.getBoosterLiveData(1001)
        BoostServer.INSTANCE.bindBoosterNode(1001, BoosterNodeBean2(id = "1"))
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = 1001))
        val page = Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup().get()
        // Retries until the RecyclerView exists somewhere inside the list container.
        val list = awaitMain("list") { page.findViewById<View>(R.id.gb_id_act_node_list_tap_listview).recycler() }

        // The VIP node's row shows the VIP flag; tapping it opens the reward guide and keeps the bound node.
        val vip = awaitMain("VIP row") {
            (1 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list.scrollToPosition(i)
                // Idling binds the holder for the position just scrolled to, so it can be looked
                // up.
                ShadowLooper.idleMainLooper()
                list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<NodeInfoView>(R.id.info_view)
                    ?.takeIf { it.dataBinding.gbIdItemDirectLineFlagTv.visibility == View.VISIBLE }
            }
        }
        // Advances the looper a second before the click, as the tap helpers elsewhere do.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        vip.dataBinding.gbIdItemNodeInfoContainer.performClick()
        // The guide is found by its tag in the page's own fragment manager.
        awaitMain("reward guide") { page.supportFragmentManager.findFragmentByTag("RewardGuideDialog") }
        // The id is still "1", so the VIP tap bound nothing.
        assertEquals("1", BoostServer.INSTANCE.getBoosterLiveData(1001).value?.id)
    }

    /**
     * Depth-first search that checks the view itself before its children.
     */
    private fun View.recycler(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }
}
