package com.zenlelix.rocket.launch

import android.content.Intent
import android.view.View
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.activity.LaunchActivity
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.moudle.user.features.login.LoginActivity
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Where the launcher goes after consent, by the global config the backend serves (or fails to). */
@RunWith(RobolectricTestRunner::class)
class LaunchBranchesTest {
    companion object {
        /** Runs in each test's sandbox before its app starts: the start's config fetch asks a path the backend doesn't serve (404). */
        @JvmStatic
        @BeforeClass
        fun backend() {
            System.setProperty("rocket.configUrl", TestBackend.server.baseUrl + "/ClientConfig/none")
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    private fun launch() = Robolectric.buildActivity(
        LaunchActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    @Test
    fun forceLoginOpensTheLoginPageInsteadOfHome() {
        TestBackend.server.data.getAsJsonObject("client_config").getAsJsonObject("zh_CN")
            .getAsJsonObject("inner_common_config").addProperty("force_login", true)
        System.setProperty("rocket.configUrl", TestBackend.server.configUrl)
        awaitMain("the force-login config") { GlobalConfigHelper.refresh(); BoosterState2.getGlobalConfig()?.commonConfig?.takeIf { it.forceLogin } }
        BoosterState2.setPrivacyAgreed(false)
        val activity = launch()
        awaitDialog().findViewById<View>(R.id.confirm).performClick()
        awaitStartedActivity(activity, LoginActivity::class.java)
    }

    /** In a sandbox of its own, so its app starts with the failing config URL and nothing cached. */
    @Test
    @Config(instrumentedPackages = ["com.zenlelix.rocket.config"])
    fun aFailedConfigStillOpensTheHomeScreen() {
        BoosterState2.setPrivacyAgreed(true)
        awaitStartedActivity(launch(), MainActivityV2::class.java)
        assertNull(BoosterState2.getGlobalConfig())
    }
}
