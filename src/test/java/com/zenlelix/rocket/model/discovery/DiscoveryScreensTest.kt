/*
 * Opens SearchActivity and GameListActivity the way discovery does. SearchActivity.start or
 * DiscoveryConfig.handleUri is called on a host activity, and the screen is then built from the
 * intent that host started. Before each test a Tap user is signed in and the search history is
 * reset to ["racing", "old"], so history checks start from a known list. The expected titles come
 * from the backend's games and game_lists data.
 */
package com.zenlelix.rocket.model.discovery

import android.view.View
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.subpage.gamelist.GameListActivity
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import com.zenlelix.rocket.model.discovery.subpage.search.components.SearchNoResultView
import com.zenlelix.rocket.module.game.signInTapUser
import com.zenlelix.rocket.module.game.texts
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Discovery's search and game-list screens, started as the discovery module starts them. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val data = TestBackend.server.data
    /**
     * Looks up a game's title by id in the backend data; first throws if the id isn't there.
     */
    private fun title(gameId: Long) = data.getAsJsonArray("games").map { it.asJsonObject }.first { it["game_id"].asLong == gameId }["title"].asString
    /**
     * ServerUnavailableActivity is used only as a context that can start other screens.
     */
    private fun host() = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()

    private fun search(keyword: String): SearchActivity {
        val host = host()
        SearchActivity.start(host, keyWord = keyword)
        // awaitStartedActivity gives the intent the host started, which builds the real
        // SearchActivity.
        return Robolectric.buildActivity(SearchActivity::class.java, awaitStartedActivity(host, SearchActivity::class.java)).setup().get()
    }

    @Before
    fun signIn() {
        signInTapUser()
        BoosterState2.assistant.saveSearchHistory(listOf("racing", "old"))
    }

    @Test
    fun aKeywordFindsTheBackendsGamesAndIsKeptInHistory() {
        val wanted = title(data.getAsJsonArray("games")[0].asJsonObject["game_id"].asLong)
        // The keyword is the title's first word in lowercase; for example, "Sky Rally" gives
        // "sky".
        val screen = search(wanted.substringBefore(' ').lowercase())
        awaitMain("result $wanted") { wanted.takeIf { it in screen.window.decorView.texts() } }
        // A new keyword goes in front of the two seeded entries.
        assertEquals(listOf(wanted.substringBefore(' ').lowercase(), "racing", "old"), BoosterState2.assistant.getSearchHistory())
    }

    @Test
    fun aKeywordAlreadyInHistoryMovesToTheFrontAndAMissShowsNoResult() {
        // "old" is already second in history and is expected to match no game, so the no-result
        // view must show.
        val screen = search("old")
        awaitMain("no-result view") { screen.window.decorView.noResultShown().takeIf { it } }
        // The repeated keyword moves to the front with no duplicate: ["racing", "old"] becomes
        // ["old", "racing"].
        assertEquals(listOf("old", "racing"), BoosterState2.assistant.getSearchHistory())
    }

    @Test
    fun aGameListUriListsThatListsGames() {
        // Takes the first list in game_lists: its key is the list id and its value is the array of
        // game ids.
        val (listId, ids) = data.getAsJsonObject("game_lists").entrySet().first().let { it.key to it.value.asJsonArray.map { id -> id.asLong } }
        val host = host()
        // Builds a /list URI with type=gameList, the list id and a title, as a link into the list
        // screen would.
        val uri = BoosterUri().appendPath("/list").appendQueryParameter("type", "gameList")
            .appendQueryParameter("id", listId).appendQueryParameter("title", "Picks").rebuild().getDelegate()
        // handleUri must report the URI as handled, and it starts GameListActivity from the host.
        assertTrue(DiscoveryConfig().handleUri(host, uri.path, uri, null))
        val list = Robolectric.buildActivity(GameListActivity::class.java, awaitStartedActivity(host, GameListActivity::class.java)).setup().get()
        // Waits until every game of the list shows its title.
        awaitMain("list games") { list.window.decorView.texts().takeIf { shown -> ids.all { title(it) in shown } } }
    }
}

/**
 * Walks the view tree depth first and is true if any SearchNoResultView in it is shown.
 */
private fun View.noResultShown(): Boolean = when (this) {
    is SearchNoResultView -> isShown
    is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).noResultShown() }
    else -> false
}
