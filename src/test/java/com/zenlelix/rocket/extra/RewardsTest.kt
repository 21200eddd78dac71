package com.zenlelix.rocket.extra

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.bean.activity.VipExpiredType
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.RewardVideoDelegateActivity
import com.zenlelix.rocket.extra.event.features.welfare.adapter.TaskListAdapter
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.sdk.ad.activity.TapRewardedActivity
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

/** The rewards tab as the discovery page gets it from the events module, its reward video, and the reward guide. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() as FragmentActivity }
    private val rewards: RewardGuideHost by lazy { BaseApplication.instance.di.direct.instance() }

    /** Signs a new account in; its boost today is counted for this week. */
    private fun signInAndBoost(name: String) {
        signIn(host, "$name-${System.nanoTime()}", name)
        val api: IBriroRexApi = BaseApplication.instance.di.direct.instance()
        runBlocking { api.requestBoosterWithParams("v1/user/gameLife", mapOf("game_id" to "1001", "duration" to "60"), Unit::class.java).first() }
        awaitMain("this week's boost") { RewardEventManager.loadWeeklyBoostQuests(); RewardEventManager.exposedData.value?.data?.takeIf { it.boostDays == 1 } }
    }

    /** The rewards tab, shown as the discovery pager shows its current page. */
    private fun rewardsTab(): View {
        val tab = rewards.createFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.setMenuVisibility(true)
        return tab.requireView()
    }

    private fun View.lists(): List<RecyclerView> = listOfNotNull(this as? RecyclerView) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).lists() } } ?: emptyList())

    private fun shownDialogView(id: Int): View? = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).firstNotNullOfOrNull { it.findViewById<View>(id) }

    @Test
    fun theRewardsTabClaimsTheWeeklyAwardAndShowsWhatIsLeft() {
        signInAndBoost("rewards-tab")
        val tab = rewardsTab()
        val task = tab.findViewById<TextView>(R.id.gd_id_fragment_event_task_name)
        awaitMain("claimable quest") { task.takeIf { it.text == host.getString(R.string.tap_booster_weekly_boost_mission_completed) } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tab.findViewById<View>(R.id.gd_id_fragment_event_reward_get).performClick()
        awaitMain("reward dialog") { (shownDialogView(R.id.gm_id_receive_reward_type_tv) as? TextView)?.takeIf { it.text == "1 boost days" } }
        // The next quest needs 3 boost days; one is done.
        awaitMain("the next quest") { task.takeIf { it.text == host.getString(R.string.tap_booster_welfare_page_reward_boost_need_day, 2) } }
    }

    @Test
    fun theDailyVideoEntryPlaysTheRewardedAd() {
        signInAndBoost("rewards-video")
        val tab = rewardsTab()
        val entry = awaitMain("video entry") { tab.lists().firstOrNull { it.adapter is TaskListAdapter }?.takeIf { it.childCount > 0 }?.getChildAt(0) }
        awaitMain("entry ready") { entry.findViewById<TextView>(R.id.desc).takeIf { it.text == host.getString(R.string.tap_booster_welfare_multi_watch_multi_award_desc, 0, 3) } }
        // What the entry's click does once its sign-in gate passes.
        BaseApplication.instance.di.direct.instance<RewardVideoManager>().viewAndReceiveRewardVideoReward(entry.context, 0, null)
        val delegate = Robolectric.buildActivity(RewardVideoDelegateActivity::class.java, awaitStartedActivity(host, RewardVideoDelegateActivity::class.java)).setup().get()
        // The ad loads (a watch is started and the ad game fetched), then shows.
        awaitStartedActivity(delegate, TapRewardedActivity::class.java)
    }

    @Test
    fun theRewardGuideListsTheAwardsAndClosingCancels() {
        signIn(host, "rewards-guide-${System.nanoTime()}", "rewards-guide")
        var cancelled = false
        rewards.showRewardGuideDialog(host, {}, {}, { cancelled = true }, {}, {}, null, VipExpiredType.DEFAULT)
        val guide = awaitMain("guide dialog") { (host.supportFragmentManager.findFragmentByTag("RewardGuideDialog") as? DialogFragment)?.takeIf { it.dialog?.isShowing == true } }
        // The backend has no award to claim now: only the lower close button is offered.
        val close = awaitMain("empty list") { guide.dialog!!.findViewById<View>(R.id.event_btn_cancel2).takeIf { it.visibility == View.VISIBLE } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        close.performClick()
        awaitMain("cancel") { cancelled.takeIf { it } }
        awaitMain("closed") { (guide.dialog?.isShowing != true).takeIf { it } }
    }
}
