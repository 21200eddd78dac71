/*
 * Tests NodeListActivity and its NodeListViewModel against the engine, which is set up once per
 * class; each page is opened through BoostActions and built from the intent the host started. The
 * tests cover leaving Auto, which binds a node to the game, and choosing another row. They also
 * cover the absence of an error while nodes are pinged, passing over full regions, and which node
 * counts as selected with or without a running boost, plus the ping sort of an empty region. Most
 * tests first clear the game's bound node with bindBoosterNode(gameId, null), so the page opens in
 * Auto. The helpers read nodes through ViewModelProvider(activity), which returns the page's
 * existing model rather than a new one.
 */
package com.zenlelix.rocket.moudle.boost

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.CompoundButton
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
import com.zenlelix.rocket.moudle.boost.features.node.viewmodel.NodeListViewModel
import com.zenlelix.rocket.moudle.boost.features.node.view.NodeInfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The node list, opened over the bus, its nodes from the engine's binder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowTunDescriptor::class])
class NodeListTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Read only for the setup its first access does, before the engine is set up.
            TestBackend.server
            EngineFixture.setUp()
        }
    }

    /**
     * Runs before every test, ahead of any tap.
     */
    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * Advances the main looper a second before the click and drains it afterwards, so work the
     * click posts has run when tap returns.
     */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun leavingAutoBindsTheBestNodeAndAnotherRowBindsItsNode() {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        // Clearing the binding makes the page open with Auto on.
        BoostServer.INSTANCE.bindBoosterNode(1001, null)
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = 1001))
        val page = Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup().get()
        val auto = page.findViewById<CompoundButton>(R.id.gb_id_act_node_list_switch_auto_boost)
        // More than one node is needed so that, after the best one is bound, another row remains
        // to pick.
        awaitMain("nodes") { auto.takeIf { it.isEnabled && it.isChecked && page.viewModelNodes().size > 1 } }

        // Auto off: the best node is bound to the game.
        tap(auto)
        // A non-null value means leaving Auto bound a node to game 1001.
        val first = awaitMain("bound node") { BoostServer.INSTANCE.getBoosterLiveData(1001).value }
        assertTrue(first.id.isNotEmpty())
        // The list is bound again for a manual choice once it has refreshed.
        val manual = page.getString(R.string.tap_booster_other_node_section_tips)
        // Uses the safe call because the tips view may not exist until the list is rebound.
        awaitMain("rows for a manual choice") { page.findViewById<android.widget.TextView>(R.id.section_tips)?.takeIf { it.text == manual } }

        // Another node's row binds that node instead.
        val list = awaitMain("list") { page.findViewById<View>(R.id.gb_id_act_node_list_tap_listview).recycler() }
        // Scans positions from 1, scrolling each into view and idling so its holder is bound; it
        // takes the first row whose action text is non-empty and differs from the bound node's
        // title. A null result makes awaitMain retry.
        val other = awaitMain("another row") {
            (1 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                list.scrollToPosition(i)
                ShadowLooper.idleMainLooper()
                list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<NodeInfoView>(R.id.info_view)
                    ?.takeIf { it.dataBinding.actionText.text.toString().let { t -> t.isNotEmpty() && t != first.title } }
            }
        }
        val title = other.dataBinding.actionText.text.toString()
        tap(other.dataBinding.gbIdItemNodeInfoContainer)
        // Compared by title, since the row shows the title rather than the node id.
        awaitMain("$title bound") { BoostServer.INSTANCE.getBoosterLiveData(1001).value?.takeIf { it.title == title } }
    }

    @Test
    fun whileTheNodesAreBeingPingedNoLoadFailureShows() {
        // No sign-in and no binding: only the page's first, still-empty state is checked.
        val host = EngineFixture.host()
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = 1001))
        val page = Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup().visible().get()
        assertTrue(page.viewModelNodes().isEmpty())
        assertFalse(page.findViewById<View>(R.id.myGame_btn_error_retry).isShown)
    }

    /** A VIP's list with Auto on (not boosting), or that of the game boosting: the page and its model. */
    private fun nodeList(gameId: Long, boosting: Boolean): NodeListViewModel =
        androidx.lifecycle.ViewModelProvider(nodeListPage(gameId, boosting).get())[NodeListViewModel::class.java]

    /**
     * Returns the controller rather than the activity, so callers can pause, stop and destroy the
     * page.
     */
    private fun nodeListPage(gameId: Long, boosting: Boolean): org.robolectric.android.controller.ActivityController<NodeListActivity> {
        val host = EngineFixture.host()
        EngineFixture.signIn(host, "tap-user-1", 10001)
        BoostServer.INSTANCE.bindBoosterNode(gameId, null)
        if (boosting) {
            val events = EngineFixture.boost(host, gameId, "com.example.battletanks")
            // Only a start event ends the wait; on a failure awaitMain runs to its timeout.
            awaitMain("boost", 40) { events.firstOrNull { it.startsWith("start:") } }
        }
        BoostActions.openBoostNodeListPage(host, GameBean(gameId = gameId))
        return Robolectric.buildActivity(NodeListActivity::class.java,
            awaitStartedActivity(host, NodeListActivity::class.java)).setup()
    }

    @Test
    fun autoAndLeavingAutoPassOverTheNodesTheListMarksFull() {
        // Every region of game 1006 is full: Auto picks none of them.
        val full = nodeListPage(1006, false)
        // Waits for a non-empty list, then requires that no node in it is auto-selected.
        assertTrue(awaitMain("nodes") { full.get().viewModelNodes().takeIf { it.isNotEmpty() } }.none { it.isAutoSelected })
        full.pause().stop().destroy() // its list stops asking the engine, which answers one list at a time
        // Game 1003 has its first region full, and Japan is full for every game: Auto picks Hong Kong,
        // and so does leaving Auto, whichever node the ping put first.
        val controller = nodeListPage(1003, false)
        val page = controller.get()
        val auto = page.findViewById<CompoundButton>(R.id.gb_id_act_node_list_switch_auto_boost)
        awaitMain("nodes") { auto.takeIf { it.isEnabled && it.isChecked && page.viewModelNodes().size > 1 } }
        // single throws unless exactly one node is not full, which pins the expected pick.
        val hk = page.viewModelNodes().single { it.bandwidthState != BoosterNodeBean2.BandwidthState.Full }.id
        assertEquals(hk, page.viewModelNodes().single { it.isAutoSelected }.id)
        tap(auto)
        // Leaving Auto must bind the same node that Auto marked.
        assertEquals(hk, awaitMain("bound node") { BoostServer.INSTANCE.getBoosterLiveData(1003).value }.id)
        controller.pause().stop().destroy() // nor does it hold up the next test's list
    }

    @Test
    fun withAutoOnTheCurrentNodeIsTheOneAutoPicksNotTheOfferOfVipTime() {
        val model = nodeList(1001, false)
        val picked = awaitMain("auto's node") { model.getSelectedNode() }
        // The selected node must be the auto-selected one.
        assertEquals(model.getNodes().single { it.isAutoSelected }.id, picked.id)
    }

    @Test
    fun theBoostingGamesCurrentNodeIsTheOneItsBoostUses() {
        // Game 1005 is boosting, so the list's current node should come from the running boost.
        val model = nodeList(1005, true)
        awaitMain("nodes") { model.getNodes().takeIf { it.isNotEmpty() } }
        // The row flagged isBooster and the selected node must both match the node BoostServer is
        // boosting.
        assertEquals(BoostServer.INSTANCE.getBoosterNode().id, model.getNodes().single { it.isBooster }.id)
        assertEquals(BoostServer.INSTANCE.getBoosterNode().id, model.getSelectedNode()?.id)
    }

    @Test
    fun aRegionWithNoNodesSortsAtOnceToAnEmptyList() {
        // The engine's sort of a region's nodes by ping, which the list waits on: with no node it must not wait.
        val sorted = kotlinx.coroutines.runBlocking {
            // withTimeoutOrNull gives 5000 ms; if the sort never returns, the result is null and
            // the assertion fails instead of the test hanging.
            kotlinx.coroutines.withTimeoutOrNull(5000) { com.zenlelix.rocket.brirorex.ping.NodeListSortPing(emptyList()).pingSort(5) }
        }
        assertEquals(emptyList<Any>(), sorted)
    }

    /**
     * Depth-first search that checks the view itself before its children.
     */
    private fun View.recycler(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /**
     * Reads the nodes from the page's own model, not from a fresh one.
     */
    private fun NodeListActivity.viewModelNodes() =
        androidx.lifecycle.ViewModelProvider(this)[com.zenlelix.rocket.moudle.boost.features.node.viewmodel.NodeListViewModel::class.java].getNodes()
}
