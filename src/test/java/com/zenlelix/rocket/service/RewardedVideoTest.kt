package com.zenlelix.rocket.service

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.texts
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.sdk.ad.R
import com.zenlelix.rocket.sdk.ad.activity.TapRewardedActivity
import com.zenlelix.rocket.sdk.ad.viewmodel.TapRewardVideoStateViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's own rewarded video: RewardVideoManager → the delegate screen → AdManager's presenter → TapRewardAd → TapRewardedActivity. */
@RunWith(RobolectricTestRunner::class)
class RewardedVideoTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Test
    fun theVideoScreenGrantsTheServersAwardOnceTheWatchEnds() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        signIn(host, "tap-viewer-" + System.nanoTime(), "Viewer")
        awaitMain("client config") { AppStateStore.globalConfig.value?.commonConfig?.takeIf { it.tapADEnable } }
        BaseApplication.instance.di.direct.instance<RewardVideoManager>().viewAndReceiveRewardVideoReward(host, 0, null)
        val screen = openRewardedVideo(host).second
        val video = screen.get()
        // The task's watch time counts down while the ad's video plays; the reward is offered after it.
        val button = video.findViewById<TextView>(R.id.act_tap_reward_id_reward_btn)
        val counting = video.getString(R.string.tap_booster_tap_reward_watch_ad_tips, "10")
        awaitMain("10 s left") { button.takeIf { it.text.toString() == counting } }
        assertEquals(View.GONE, video.findViewById<View>(R.id.act_tap_reward_id_error_placeholder).visibility)
        val receive = video.getString(R.string.tap_booster_receive_award)
        awaitMain("reward button") { button.takeIf { it.text.toString() == receive } }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        button.performClick()
        val award = TestBackend.server.data.getAsJsonObject("reward_video").getAsJsonArray("award_list")[0].asJsonObject["name"].asString
        awaitMain("award dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> award in t } } }
        // The award is a day of paid time: the card the app loads after the draw has it.
        val card = BaseApplication.instance.di.direct.instance<IUserDataServer>()
        awaitMain("paid card") { card.observeCardType().value?.takeIf { detectCardType(it) == VipCard.CardType.MOBILE_VIP } }
        screen.pause().stop().destroy() // as the system ends the screen: its video view leaves the media focus list
    }

    @Test
    fun theServerGetsARejectedWatchEndOnceNotEvery200Ms() {
        fun sent() = TestBackend.server.reports.count { it.first == "v1/activity/encouragesAD/watchEnd" }
        val before = sent()
        // No one is signed in and no watch was started, so the server rejects the report.
        val model = TapRewardVideoStateViewModel().apply { watchEnd() }
        awaitMain("the watch-end report") { sent().takeIf { it > before } }
        repeat(10) { ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50) }
        val count = sent()
        model.viewModelScope.cancel()
        assertEquals(before + 1, count)
    }
}

/** The delegate screen that [host] starts for a rewarded video, and the app's own video screen that it opens. */
fun openRewardedVideo(host: Activity): Pair<Activity, ActivityController<TapRewardedActivity>> {
    val started = awaitMain("delegate screen") { shadowOf(host).nextStartedActivity }
    @Suppress("UNCHECKED_CAST")
    val delegate = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
    // The screen's tip animation repeats until it closes: frames run only as the test's clock moves.
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    return delegate to Robolectric.buildActivity(TapRewardedActivity::class.java, awaitStartedActivity(delegate, TapRewardedActivity::class.java)).setup()
}
