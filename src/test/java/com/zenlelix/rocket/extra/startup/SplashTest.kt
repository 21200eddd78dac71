package com.zenlelix.rocket.extra.startup

import android.view.ViewGroup
import android.widget.TextView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.startup.repo.SplashConfigRepo
import com.zenlelix.rocket.extra.startup.ui.SplashActivity
import com.zenlelix.rocket.extra.startup.ui.widget.BoosterSplashAdView
import com.zenlelix.rocket.moudle.user.signIn
import com.zenlelix.rocket.moudle.user.signOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The splash as the home screen opens it (its modules' initAsync once loaded), with the backend's own banner. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /** The home screen loads, the splash module opens the splash over it; the splash as it is then built. */
    private fun openSplash(): Pair<MainActivityV2, SplashActivity> {
        awaitMain("splash config") { SplashConfigRepo.splashAdState.value as? Resource.Success }
        val home = Robolectric.buildActivity(MainActivityV2::class.java).setup().get()
        val next = awaitStartedActivity(home, SplashActivity::class.java)
        return home to Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
    }

    private fun SplashActivity.container() = findViewById<ViewGroup>(R.id.splash_ad_container)

    @Test
    fun theOwnBannerCountsDownSixSecondsThenGoesOn() {
        signOut()
        val splash = openSplash().second
        // Its image loads in real time, and the splash gives up on it after 2 s of the test's clock: wait with the clock held.
        val banner = (1..1000).firstNotNullOfOrNull { ShadowLooper.idleMainLooper(); Thread.sleep(20); splash.container().getChildAt(0) as? BoosterSplashAdView }!!
        assertNotNull(banner.findViewById<android.widget.ImageView>(R.id.splash_iv).drawable)
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS) // half way through its fourth second
        assertFalse(splash.isFinishing)
        assertEquals("Skip 2", banner.findViewById<TextView>(R.id.splash_skip_btn).text.toString())
        awaitMain("the countdown's end", 10) { splash.isFinishing.takeIf { it } }
    }

    @Test
    fun aSecondOpenBeforeTheSplashIsUpOpensNoSecondSplash() {
        val (home, _) = openSplash().also { it.second.finish() }
        SplashActivity.start(home) {}
        SplashActivity.start(home) {}
        ShadowLooper.idleMainLooper()
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.filter { it.component?.className == SplashActivity::class.java.name }.toList()
        assertEquals(1, opened.size)
        // The splash comes up and takes the pending open over.
        Robolectric.buildActivity(SplashActivity::class.java, opened[0]).setup().get().finish()
    }

    @Test
    fun aVipMemberSkipsIt() {
        val card = BaseApplication.instance.di.direct.instance<IUserDataServer>()
        val (home, _) = openSplash().also { it.second.finish() }
        signIn(home, "tap-user-1", "Vip")
        awaitMain("VIP card") { card.observeCardType().value?.takeIf { detectCardType(it) == VipCard.CardType.MOBILE_VIP } }
        val splash = openSplash().second
        awaitMain("splash closed") { splash.isFinishing.takeIf { it } }
        assertEquals(0, splash.container().childCount)
    }
}
