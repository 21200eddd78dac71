/*
 * Drives the events module's rewards screens against the test backend through the app's Kodein
 * container. One test signs a fresh account in, posts a game session so a weekly boost quest
 * becomes claimable, attaches the RewardGuideHost tab fragment to a host activity, clicks the
 * claim and checks the reward dialog and the next quest. The other test opens the reward guide
 * dialog and reads its awards. Both tests read what is shown from the view tree and from
 * Robolectric's list of shown dialogs, polling on the main looper until the expected text appears.
 */
package com.zenlelix.rocket.extra

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.VipExpiredType
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The rewards tab as the discovery page gets it from the events module. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * A plain activity built through its whole lifecycle and used only as a FragmentActivity for
     * fragments, dialogs and sign-in; being lazy, each test instance builds its own on first use.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }
    /**
     * Resolved from the app's Kodein container, so the test gets whatever the events module binds
     * for RewardGuideHost.
     */
    private val rewards: RewardGuideHost by lazy { BaseApplication.instance.di.direct.instance() }

    /** Signs a new account in; its boost today is counted for this week. */
    private fun signInAndBoost(name: String) {
        // The nano-time suffix makes the account id new on every call, so no quest progress
        // carries over from another test.
        signIn(host, "$name-${System.nanoTime()}", name)
        val api: IBriroRexApi = BaseApplication.instance.di.direct.instance()
        // runBlocking with first() blocks until the request's first emission, so the session is
        // stored before the quests are reloaded below.
        runBlocking { api.requestBoosterWithParams("v1/user/gameLife", mapOf("game_id" to "1001", "duration" to "60"), Unit::class.java).first() }
        // Reloads the quests on each poll until the exposed data shows boostDays of 1, meaning the
        // session above has been counted.
        awaitMain("this week's boost") { RewardEventManager.loadWeeklyBoostQuests(); RewardEventManager.exposedData.value?.data?.takeIf { it.boostDays == 1 } }
    }

    /** The rewards tab, shown as the discovery pager shows its current page. */
    private fun rewardsTab(): View {
        val tab = rewards.createFragment()
        // commitNow attaches the fragment at once, so requireView below has a view to return.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.setMenuVisibility(true)
        return tab.requireView()
    }

    /**
     * Robolectric's list also keeps dismissed dialogs, so only the ones still showing are
     * searched; null means no showing dialog has the view yet, and the callers' polls go on.
     */
    private fun shownDialogView(id: Int): View? = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).firstNotNullOfOrNull { it.findViewById<View>(id) }

    @Test
    fun theRewardsTabClaimsTheWeeklyAwardAndShowsWhatIsLeft() {
        signInAndBoost("rewards-tab")
        val tab = rewardsTab()
        val task = tab.findViewById<TextView>(R.id.gd_id_fragment_event_task_name)
        awaitMain("claimable quest") { task.takeIf { it.text == host.getString(R.string.tap_booster_weekly_boost_mission_completed) } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tab.findViewById<View>(R.id.gd_id_fragment_event_reward_get).performClick()
        // The dialog's type text names the claimed award, one boost day here.
        awaitMain("reward dialog") { (shownDialogView(R.id.gm_id_receive_reward_type_tv) as? TextView)?.takeIf { it.text == "1 boost days" } }
        // The next quest needs 3 boost days; one is done. A reload asked for while another runs is
        // dropped by design (that one may have read the quests before the claim), so ask again.
        awaitMain("the next quest") {
            RewardEventManager.loadWeeklyBoostQuests()
            // Worked: the next quest needs 3 days and 1 is done, which leaves 2, the argument the
            // expected string is formatted with.
            task.takeIf { it.text == host.getString(R.string.tap_booster_welfare_page_reward_boost_need_day, 2) }
        }
    }

    @Test
    fun theRewardGuideShowsTheBackendsAwards() {
        signIn(host, "rewards-guide-${System.nanoTime()}", "rewards-guide")
        rewards.showRewardGuideDialog(host, {}, {}, {}, {}, {}, null, VipExpiredType.values().first())
        // Waits for three laid-out rows; fewer means the awards have not all arrived yet.
        val awards = awaitMain("the awards") { (shownDialogView(R.id.event_list) as? RecyclerView)?.takeIf { it.childCount == 3 } }
        // The first award of each of the backend's events.
        assertEquals(listOf("Day 1", "1 boost days", "Newcomer gift"), awards.children.map { it.findViewById<TextView>(R.id.event_tv_guide_name).text.toString() }.toList())
    }

}
