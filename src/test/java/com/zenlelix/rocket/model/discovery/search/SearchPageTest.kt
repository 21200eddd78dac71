/*
 * Opens SearchActivity through SearchActivity.start from a host activity, on a 360×640 dp screen
 * and made visible, and checks texts that are actually drawn. The signed-in user's history is set
 * to ["racing"] first. The empty page must draw that history tag and the first added game; a "sky"
 * search must draw the first backend game. The last test rebinds a result row to another game and
 * checks that a LiveData update for the row's old game no longer changes it.
 */
package com.zenlelix.rocket.model.discovery.search

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.SearchResultAdapter
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.SearchResultViewHolder
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.getGameServer2
import com.zenlelix.rocket.module.game.signInTapUser
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search page as Discovery opens it, on a 360×640 dp screen: what it draws, not only what its view tree holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private fun open(keyword: String?): SearchActivity {
        signInTapUser()
        BoosterState2.assistant.saveSearchHistory(listOf("racing"))
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        SearchActivity.start(host, keyWord = keyword)
        // visible() lays the window out, which getGlobalVisibleRect in drawn needs.
        return Robolectric.buildActivity(SearchActivity::class.java, awaitStartedActivity(host, SearchActivity::class.java)).setup().visible().get()
    }

    /** A text drawn on the screen: shown, inside the window and not faded out. */
    private fun View.drawn(text: String): View? = when {
        // getGlobalVisibleRect is false when no part of the view is inside the window. The parent
        // walk fails the match if the view or any ancestor has alpha 0.
        this is TextView && this.text == text && isShown && getGlobalVisibleRect(Rect()) &&
            generateSequence(this as View) { it.parent as? View }.all { it.alpha > 0f } -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).drawn(text) }
        else -> null
    }

    @Test
    fun theEmptyPageShowsTheHistoryAndTheNewGames() {
        val data = TestBackend.server.data
        // Finds the game whose game_id JSON element equals the first entry of "added".
        val added = data.getAsJsonArray("games").map { it.asJsonObject }.first { it["game_id"] == data.getAsJsonArray("added")[0] }["title"].asString
        // A null keyword opens the page with no search, showing history and new games.
        val page = open(null)
        awaitMain("the history tag") { page.window.decorView.drawn("racing") }
        awaitMain("the new game $added") { page.window.decorView.drawn(added) }
    }

    @Test
    fun aKeywordsResultsAreOnTheScreen() {
        val title = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject["title"].asString
        // Relies on "sky" matching the first backend game.
        val page = open("sky")
        awaitMain("$title on the screen") { page.window.decorView.drawn(title) }
    }

    private fun View.resultList(): RecyclerView? = when {
        // The result list is found by its adapter type, not by id.
        this is RecyclerView && adapter is SearchResultAdapter -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).resultList() }
        else -> null
    }

    @Test
    fun aRowReboundToAnotherGameNoLongerFollowsTheFirstGame() {
        val page = open("sky")
        // A holder at position 1 means at least two rows are bound, so a second game is on hand.
        val list = awaitMain("two result rows") { page.window.decorView.resultList()?.takeIf { it.findViewHolderForAdapterPosition(1) != null } }
        val adapter = list.adapter as SearchResultAdapter
        val row = list.findViewHolderForAdapterPosition(0) as SearchResultViewHolder
        val first = row.gameBean!!
        // Any result item whose game has a different id than the first row's game.
        val second = adapter.items.filterIsInstance<WrapGameBean>().first { it.gameBean != null && it.gameBean!!.gameId != first.gameId }
        // Rebinds row 0 to the second game; the wait below confirms the row now shows its title.
        adapter.updateItem(0, second)
        awaitMain("the first row showing ${second.gameBean!!.title}") { row.takeIf { it.nameView.text == second.gameBean!!.title } }
        val subtitle = row.titleView.text.toString()
        // An update of the game the row showed before must not reach it now.
        (getGameServer2().getGameListRepo().getGameLiveData(first.gameId) as MutableLiveData).value = first.copy(label = listOf("Stale"))
        // The row's subtitle must be unchanged after the update to its former game.
        assertEquals(subtitle, row.titleView.text.toString())
    }
}
