/*
 * Checks that the detail screen lists the first game's reviews in newest-first order. The expected
 * texts are read from game_reviews under the game's app id and sorted by updated_time, descending.
 * The test signs in, dispatches the detail URI from a host, builds the screen from the started
 * intent, and compares the texts under the hot-review container.
 */
package com.zenlelix.rocket.module.game

import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.GameDetailActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The game detail screen, opened by its URI, lists the game's reviews (v1/game/reviews), newest first. */
@RunWith(RobolectricTestRunner::class)
class GameReviewsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theDetailShowsTheGamesReviews() {
        signInTapUser()
        val game = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject
        // The sort copies the order the screen should use, so a review shown in the wrong place
        // fails the equality, not just a missing one.
        val reviews = TestBackend.server.data.getAsJsonObject("game_reviews")[game["app_id"].asString].asJsonArray
            .map { it.asJsonObject }.sortedByDescending { it["updated_time"].asLong }.map { it["contents"].asJsonObject["text"].asString }
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val uri = BoosterUri().appendPath("/game/detail")
            .appendQueryParameter("id", game["app_id"].asString).rebuild().getDelegate()
        BaseApplication.instance.dispatchUri(host, uri, null)
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, awaitStartedActivity(host, GameDetailActivity::class.java)).setup().get()
        val list = detail.findViewById<android.view.ViewGroup>(com.zenlelix.rocket.module.game.detail.R.id.info_review_hot_item_container)
        // Texts in the container that are not review contents are filtered out. The wait stops at
        // the first non-empty match, so every review must already be bound by then for the lists
        // to be equal.
        assertEquals(reviews, awaitMain("the game's reviews") { list.texts().filter { it in reviews }.takeIf { it.isNotEmpty() } })
    }
}
