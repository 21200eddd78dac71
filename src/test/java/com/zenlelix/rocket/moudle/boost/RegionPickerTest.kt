package com.zenlelix.rocket.moudle.boost

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.booster.service.game.data.v2.server.GameRegionServerImpl
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.moudle.boost.boostwindow.BoostWindowActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.texts
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the start: a My games card's node label opens the boost window's region picker, one row for each of the game's regions. */
@RunWith(RobolectricTestRunner::class)
class RegionPickerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun aCardsNodeLabelListsTheGamesRegionsOnce() {
        val game = TestBackend.server.data.getAsJsonArray("games").map { it.asJsonObject }.first { it.getAsJsonArray("multi_areas").size() > 1 }
        val pkg = game.getAsJsonObject("packages")["pkg_name"].asString
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(launch.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        signIn(launch, "tap-region-" + System.nanoTime(), "Player") // the store answers game lookups for a session
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        val label = awaitMain("${game["title"]}'s node label") { home.findViewById<View>(com.zenlelix.rocket.R.id.gc_id_item_bg_node_select)?.takeIf { it.isShown } }
        // A user taps once the page has loaded: the picker reads the regions the app has loaded by then.
        game.getAsJsonArray("multi_areas").map { area -> awaitMain("region ${area}") { GameRegionServerImpl.INSTANCE.get(area.asJsonObject["area_id"].asLong).value } }
        com.zenlelix.rocket.forgetLastClicks()
        label.performClick()
        val window = Robolectric.buildActivity(BoostWindowActivity::class.java, awaitStartedActivity(home, BoostWindowActivity::class.java)).setup().visible().get()

        // The regions of the game's areas, named as the backend names them in the app's language.
        val areas = game.getAsJsonArray("multi_areas").map { it.asJsonObject["area_id"].asString }
        val names = TestBackend.server.data.getAsJsonArray("regions").map { it.asJsonObject }.filter { it["area"].asString in areas }
            .map { it.getAsJsonObject("title")["en_US"].asString }
        val list = window.findViewById<RecyclerView>(R.id.boost_region_list)
        awaitMain("region rows") { list.takeIf { it.childCount == names.size } }
        assertEquals(names, (0 until list.childCount).flatMap { texts(list.getChildAt(it)) })
    }
}
