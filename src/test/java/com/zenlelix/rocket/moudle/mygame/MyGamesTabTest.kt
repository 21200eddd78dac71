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
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.mygame.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the start, the home screen's My games tab (bus "name.myGame"): it lists a game installed on the phone, and the config can hide its login tips. */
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

    /** Signed out, the tab shows its login tips until the config's hide_login_tips says "true". In a sandbox of its own: the other test's app would stay in its statics. */
    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.moudle.mygame"])
    fun theConfigHidesTheLoginTips() {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        val tips = awaitMain("the login tips") { home.findViewById<View>(R.id.gm_id_fragment_mygamelogin_tips_view)?.takeIf { it.visibility == View.VISIBLE } }
        TestBackend.server.data.getAsJsonObject("client_config").getAsJsonObject("zh_CN").addProperty("hide_login_tips", "true")
        awaitMain("the login tips hidden") { GlobalConfigHelper.refresh(); tips.takeIf { it.visibility == View.GONE } }
    }
}
