/*
 * Checks that a game's row on the My games tab shows its operator badge and only its first notice.
 * The test reads the first game and its operator entry from the backend's JSON data. It then
 * agrees to privacy, starts the app from a launcher intent and marks the game's package as
 * installed. After signing in a fresh player, it builds the home screen from the intent the launch
 * screen started. Finally it polls the list's texts for the expected strings.
 */
package com.zenlelix.rocket.moudle.mygame

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.module.game.texts
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.mygame.R
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A boostable game's row on the My games tab shows its operator badge and first notice (v1/game/operator/game). */
@RunWith(RobolectricTestRunner::class)
class OperatorBadgeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theRowShowsTheGamesOperatorData() {
        val game = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject
        // Operator entries are keyed by the game's id as a string, so a game with no entry under
        // game_operators makes this lookup fail before any UI starts.
        val operator = TestBackend.server.data.getAsJsonObject("game_operators")[game["game_id"].asString].asJsonObject
        val pkg = game.getAsJsonObject("packages")["pkg_name"].asString
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Registers the game's package with the shadow package manager so the app sees it as
        // installed; this happens before sign-in and the home screen load the list.
        shadowOf(launch.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        // The nanoTime suffix gives every run its own token, so no earlier sign-in state matches
        // this player.
        signIn(launch, "operator-player-" + System.nanoTime(), "Player")
        // awaitStartedActivity returns the intent the launch screen fired; building MainActivityV2
        // from it runs the real start path, and visible() attaches its views so they can be
        // searched.
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        val list = awaitMain("the My games list") { home.findViewById<View>(R.id.gm_id_fragment_mygame_tap_list) }
        val badge = operator.getAsJsonArray("pendant")[0].asJsonObject["content"].asString
        val notices = operator.getAsJsonArray("announcement").map { it.asJsonObject["content"].asString }
        awaitMain("the operator badge in ${game["title"]}'s row") { list.texts().takeIf { badge in it } }
        awaitMain("its first notice") { list.texts().takeIf { notices[0] in it } }
        // Needs the data's operator to carry at least two announcements, otherwise notices[1]
        // throws instead of testing the one-notice rule.
        assertFalse(notices[1] in list.texts()) // a row shows one notice
    }
}
