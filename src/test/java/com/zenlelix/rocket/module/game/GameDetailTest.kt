/*
 * Checks the game detail screen against the test backend's game data, and provides a sign-in
 * helper and a view-text collector that other tests also use. signInTapUser hands the backend's
 * first user's id token to the user repository's TapTap success path, waits on the main looper for
 * the answer, and saves the login info it maps to. GameDetailTest runs that sign-in before each
 * case. One case dispatches the detail URI with the first game's app id and compares the shown
 * title; the other starts the screen with an unknown id and expects the empty layout.
 */
package com.zenlelix.rocket.module.game

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.GameDetailActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.user.login.UserRepository
import com.zenlelix.rocket.user.mapper.toLoginInfo
import com.zenlelix.rocket.user.repository.bean.TapTapLoginDto
import com.zenlelix.rocket.user.repository.datasource.LoginInfoResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Signs in the backend's TapTap user through the app's user repository, as the TapTap login does (store calls need a session). */
fun signInTapUser() {
    val repository = UserRepository()
    // Set by the success callback. awaitMain polls it until it is non-null, so the login info is
    // saved only after the sign-in has answered.
    var answer: LoginInfoResp? = null
    // The token is the id_token of the first entry in the backend's users array. The error
    // callback rethrows whatever failure it is given.
    repository.onTapTapLoginSuccess(TapTapLoginDto(TestBackend.server.data.getAsJsonArray("users")[0].asJsonObject["id_token"].asString), { throw it }) { answer = it }
    repository.saveLoginInfo(awaitMain("sign-in") { answer }.toLoginInfo())
}

/** The texts shown under this view. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).takeIf { c -> c.isShown }?.texts().orEmpty() }
    else -> emptyList()
}

/** The game detail screen: opened by its URI as the app's links open it, it shows the store's data for the game. */
@RunWith(RobolectricTestRunner::class)
class GameDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * The first game in the backend data; the URI test checks both its app_id and its title.
     */
    private val game = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject

    @Before
    fun signIn() = signInTapUser()

    private fun titleOf(detail: GameDetailActivity) =
        awaitMain("game title") { detail.findViewById<TextView>(R.id.tv_title)?.text?.toString()?.takeIf { it.isNotEmpty() } }

    @Test
    fun detailUriShowsTheGameFromTheBackend() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        // The game's id travels as the id query parameter, the way an app link carries it.
        val uri = BoosterUri().appendPath("/game/detail")
            .appendQueryParameter("id", game["app_id"].asString).rebuild().getDelegate()
        assertTrue(BaseApplication.instance.dispatchUri(host, uri, null))

        // The intent the router started from the host is reused, so the screen gets the id in the
        // form the route put it.
        val intent = awaitStartedActivity(host, GameDetailActivity::class.java)
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
        assertEquals(game["title"].asString, titleOf(detail))
    }

    @Test
    fun aGameTheStoreDoesNotKnowShowsTheEmptyState() {
        // Skips the router and passes a Long id extra directly. As the test's name states, this id
        // is one the store does not know.
        val intent = Intent(BaseApplication.instance, GameDetailActivity::class.java).putExtra("id", 999999L)
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
        // The empty layout is awaited first. Only after it shows is the scroll container checked,
        // so the check runs once loading has settled.
        awaitMain("empty state") { detail.findViewById<View>(R.id.common_extra_empty_layout).takeIf { it.isShown } }
        assertTrue(!detail.findViewById<View>(com.zenlelix.rocket.module.game.detail.R.id.scroll_container).isShown)
    }
}
