package com.zenlelix.rocket.commonlibrary

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankArea
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
