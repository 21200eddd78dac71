package com.zenlelix.rocket.model.discovery

import android.content.Intent
import android.view.View
import com.zenlelix.rocket.R as AppR
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.module.game.texts
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the start, the home screen's Discover tab shows the backend's discovery pages and their games. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val data = TestBackend.server.data

    private fun discoverTab(): MainActivityV2 {
        BoosterState2.setPrivacyAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        signIn(launch, "discover-" + System.nanoTime(), "Finder") // the store answers game lookups for a session
        val home = Robolectric.buildActivity(MainActivityV2::class.java, awaitStartedActivity(launch, MainActivityV2::class.java)).setup().visible().get()
        home.findViewById<View>(AppR.id.layout_discovery).performClick()
        return home
    }

    @Test
    fun theRecommendPageShowsTheBackendsGames() {
        val titles = data.getAsJsonArray("games").map { it.asJsonObject["title"].asString }.toSet()
        val home = discoverTab()
        val list = awaitMain("the recommend list") { home.findViewById<View>(R.id.discovery_recommend_list)?.takeIf { it.isShown } }
        awaitMain("a backend game in Recommend") { list.texts().firstOrNull { it in titles } }
    }

}
