package com.zenlelix.rocket.commonlibrary

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.commonlibrary.network.BoosterClient
import com.zenlelix.rocket.commonlibrary.network.HttpMethod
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
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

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

    /** An update reaching a list that holds no items leaves it empty, without a crash. */
    @Test
    fun anUpdateOnAnEmptyListIsIgnored() {
        val adapter = SwitchListAdapter(SwitchListViewModel())
        adapter.updateItem(0, "game")
        assertTrue(adapter.items.isEmpty())
    }

    /** A list's client set to DELETE (as a list's delete source is) sends its request as DELETE. */
    @Test
    fun aDeleteClientSendsDelete() {
        val methods = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { methods += it.requestMethod; it.sendResponseHeaders(200, 2); it.responseBody.use { out -> out.write("{}".toByteArray()) } }
            start()
        }
        val client = BoosterClient<JsonObject>().apply { requestMethod = HttpMethod.DELETE; path = "http://127.0.0.1:${server.address.port}/item"; parserClass = JsonObject::class.java }
        runBlocking { client.executeDefault().first() }
        server.stop(0)
        assertEquals("DELETE", methods.first())
    }
}
