package com.zenlelix.rocket.model.discovery.search

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import com.zenlelix.rocket.module.game.signInTapUser
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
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
        return Robolectric.buildActivity(SearchActivity::class.java, awaitStartedActivity(host, SearchActivity::class.java)).setup().visible().get()
    }

    /** A text drawn on the screen: shown, inside the window and not faded out. */
    private fun View.drawn(text: String): View? = when {
        this is TextView && this.text == text && isShown && getGlobalVisibleRect(Rect()) &&
            generateSequence(this as View) { it.parent as? View }.all { it.alpha > 0f } -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).drawn(text) }
        else -> null
    }

    @Test
    fun theEmptyPageShowsTheHistoryAndTheNewGames() {
        val data = TestBackend.server.data
        val added = data.getAsJsonArray("games").map { it.asJsonObject }.first { it["game_id"] == data.getAsJsonArray("added")[0] }["title"].asString
        val page = open(null)
        awaitMain("the history tag") { page.window.decorView.drawn("racing") }
        awaitMain("the new game $added") { page.window.decorView.drawn(added) }
    }

    @Test
    fun aKeywordsResultsAreOnTheScreen() {
        val title = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject["title"].asString
        val page = open("sky")
        awaitMain("$title on the screen") { page.window.decorView.drawn(title) }
    }
}
