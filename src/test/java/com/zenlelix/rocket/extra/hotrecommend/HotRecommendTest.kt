/*
 * Checks the path from the weekly boost page to the TapAD task screen. A fresh account is signed
 * in, and the live client config is patched to turn TapAD on. The weekly page is opened through
 * the app's uri dispatch, and the task card whose button reads the go text is clicked. The
 * resulting HotRecommendV2Activity must show the first game, and then the next one after "change
 * game". Each activity is taken from the intent its predecessor started and then built by
 * Robolectric, so each step depends on the one before it.
 */
package com.zenlelix.rocket.extra.hotrecommend

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.features.hotrecommend.ui.HotRecommendV2Activity
import com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel.HotRecommendViewModel
import com.zenlelix.rocket.extra.event.features.weeklyboost.ui.WeeklyBoostActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import kotlinx.coroutines.Job
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The TapAD task screen, opened as the weekly page's task card opens it (TapADTaskService.showActivity). */
@RunWith(RobolectricTestRunner::class)
class HotRecommendTest {
    /**
     * Clears recorded clicks before each test, so clicks from an earlier test don't carry into
     * this one.
     */
    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theTaskCardOpensTheAdTaskScreenWhichShowsTheTaskSlotsGamesInTurn() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        signIn(host, "hot-recommend-" + System.nanoTime(), "Tasker")
        // Polls until the config held by AppStateStore has its commonConfig, because that object
        // is patched in place next and every reader of it sees the change.
        val config = awaitMain("client config") { AppStateStore.globalConfig.value?.takeIf { it.commonConfig != null } }
        // The app's TapAD switch, off in the served config: on for this run only.
        GlobalConfig::class.java.getDeclaredField("commonConfig").apply { isAccessible = true }.set(config, config.commonConfig!!.copy(tapADEnable = true))
        // dispatchUri returns true when the route is handled; the weekly page then shows up as an
        // intent started from the host.
        assertTrue(BaseApplication.instance.dispatchUri(host, BoosterUri().appendPath("/activity/weekly").rebuild().getDelegate(), null))
        val weekly = Robolectric.buildActivity(WeeklyBoostActivity::class.java, awaitStartedActivity(host, WeeklyBoostActivity::class.java)).setup().get()
        val go = weekly.getString(R.string.game_detail_detail_go_tap_go)
        // Each child of the ad container is a task card. A card counts only when its state button
        // exists, is shown and reads the go text; otherwise the lambda yields null and polling
        // continues.
        val card = awaitMain("the TapAD task card") {
            weekly.findViewById<ViewGroup>(R.id.extra_weekly_boost_quest_ad_container).children
                .map { it.findViewById<TextView>(R.id.ee_id_task_info_state_btn) }.firstOrNull { it != null && it.isShown && it.text == go }
        }
        // Moves the system clock a second forward before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        card.performClick()
        val screen = Robolectric.buildActivity(HotRecommendV2Activity::class.java, awaitStartedActivity(weekly, HotRecommendV2Activity::class.java)).setup().get()
        val title = screen.findViewById<TextView>(R.id.ee_id_hot_recommend_game_title)
        // The task slot's games, lowest offset first; "change game" moves to the next.
        // The screen takes "change game" only once its load has ended.
        val model = ViewModelProvider(screen)[HotRecommendViewModel::class.java]
        // Reads the view model's private _currentJob by reflection, to tell whether the screen's
        // load is still running.
        val load = HotRecommendViewModel::class.java.getDeclaredField("_currentJob").apply { isAccessible = true }
        // A null job also passes: null?.isActive is null, which is not true, so only a job that is
        // still active holds the wait.
        awaitMain("the first game") { title.takeIf { it.text == "Dragon Quest Arena" && (load.get(model) as Job?)?.isActive != true } }
        // The game's button carries the task's label.
        assertTrue(com.zenlelix.rocket.texts(screen.findViewById(R.id.ee_id_hot_recommend_game_action)).any { it.isNotEmpty() })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.ee_id_hot_recommend_change_game).performClick()
        // The second game in the slot's order, reached only if the click above was accepted after
        // the load ended.
        awaitMain("the next game") { title.takeIf { it.text == "Star Chess" } }
    }
}
