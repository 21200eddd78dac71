package com.zenlelix.rocket.moudle.mygame

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.texts
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.mygame.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the start, the home screen's My games tab (bus "name.myGame") lists a game installed on the phone. */
@RunWith(RobolectricTestRunner::class)
class MyGamesTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theTabListsAnInstalledGame() {
        val game = TestBackend.server.data.getAsJsonArray("games")[0].asJsonObject
        val pkg = game.getAsJsonObject("packages")["pkg_name"].asString
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(launch.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        signIn(launch, "tap-player-" + System.nanoTime(), "Player") // the store answers game lookups for a session
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        val list = awaitMain("the My games list") { home.findViewById<View>(R.id.gm_id_fragment_mygame_tap_list) }
        awaitMain("${game["title"]} in My games") { texts(list).firstOrNull { it == game["title"].asString } }
    }
}
