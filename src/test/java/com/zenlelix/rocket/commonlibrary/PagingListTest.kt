package com.zenlelix.rocket.commonlibrary

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.component.switchboost.adapter.SwitchListAdapter
import com.zenlelix.rocket.component.switchboost.viewmodel.SwitchListViewModel
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankArea
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankListViewModel
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.mygame.item.MyGameStateViewV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The paging list model (PageModel) as the hot rank uses it: a page of ids from the backend, resolved to games. */
@RunWith(RobolectricTestRunner::class)
class PagingListTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theHotRankLoadsItsGamesAndStopsAtTheTotal() {
        val hot = TestBackend.server.data.getAsJsonArray("hot").map { it.asLong }
        val model = RankListViewModel().apply { setRankConfig(RankConfig(RankArea.HOT.areaId, "hot", "/Discovery/popular")) }
        model.request()
        val games = awaitMain("rank page") { model.list.value?.takeIf { it.isNotEmpty() } }
        assertEquals(hot, games.map { it.gameId })
        assertFalse(model.hasMore())
    }

    /** A failed load on a list with its own state view (My Games' local list) shows that view's retry button. */
    @Test
    fun aFailedLoadShowsTheRetryButton() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val model = SwitchListViewModel()
        val list = TapCommonListView(host).apply { setCommonExtraView(MyGameStateViewV2(host)) }
        host.setContentView(list)
        list.setLayoutManager(LinearLayoutManager(host))
        list.bindAdapter(SwitchListAdapter(model), false)
        model.postDataEvent(null, false, IOException("offline"))
        assertTrue(list.findViewById<View>(R.id.myGame_btn_error_retry).isShown)
    }
}
