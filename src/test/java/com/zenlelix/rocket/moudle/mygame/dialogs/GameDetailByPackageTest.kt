/*
 * Opens a game's detail page through the router with only a package name, taken from the third
 * game in the backend data. It then waits for the title view to show that game's title. A
 * signed-in user and a plain host activity are set up first, because dispatchUri needs an activity
 * to start the detail from.
 */
package com.zenlelix.rocket.moudle.mygame.dialogs

import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.GameDetailActivity
import com.zenlelix.rocket.module.game.signInTapUser
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A game's detail opened by package name alone looks the game up by that package (it once fetched id "0"). */
@RunWith(RobolectricTestRunner::class)
class GameDetailByPackageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theDetailByPackageShowsThatGame() {
        signInTapUser()
        val game = TestBackend.server.data.getAsJsonArray("games")[2].asJsonObject
        // ServerUnavailableActivity serves only as an activity to dispatch from; its own screen
        // plays no part in the check.
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        // The URI carries package_name and no game id, so the detail page has only the package to
        // look the game up by.
        val uri = BoosterUri().appendPath("/game/detail")
            .appendQueryParameter("package_name", game.getAsJsonObject("packages")["pkg_name"].asString).rebuild().getDelegate()
        BaseApplication.instance.dispatchUri(host, uri, null)
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, awaitStartedActivity(host, GameDetailActivity::class.java)).setup().get()
        // The title is filled after the lookup answers, so the poll waits for non-empty text
        // instead of reading the view at once.
        assertEquals(game["title"].asString,
            awaitMain("game title") { detail.findViewById<TextView>(R.id.tv_title)?.text?.toString()?.takeIf { it.isNotEmpty() } })
    }
}
