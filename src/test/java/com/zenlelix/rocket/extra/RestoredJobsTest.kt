package com.zenlelix.rocket.extra

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.module.web.R
import com.zenlelix.rocket.module.web.base.WebPageActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** First-commit jobs that sessions had dropped and that are back. */
@RunWith(RobolectricTestRunner::class)
class RestoredJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    private fun View.icons(): List<ImageView> = when (this) {
        is ImageView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).icons() }
        else -> emptyList()
    }

    /** Opens a trusted web page through `/to`, as the app's links do, and tells whether its title bar has the refresh icon. */
    private fun webPageHasRefresh(): Boolean {
        val to = BoosterUri().appendPath("/to").appendQueryParameter("url", TestBackend.server.baseUrl + "/event?id=3").rebuild().getDelegate()
        TestBackend.awaitTrustedConfig()
        assertTrue(BaseApplication.instance.dispatchUri(host, to, null))
        val page = Robolectric.buildActivity(WebPageActivity::class.java, awaitStartedActivity(host, WebPageActivity::class.java)).setup().get()
        // The full-screen bar's own refresh button (from the layout) is not the title bar's.
        return page.window.decorView.icons().any {
            it.id != R.id.btn_fullscreen_h5_refresh && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_gb_refresh
        }
    }

    @Test
    fun inADebugBuildTheWebPageRefreshButtonNeedsTheDebugSwitch() {
        // This build is a release one; the job only shows in a debug build, so its config stands in for one.
        val cached = BoosterState2::class.java.getDeclaredField("cachedBuildConfig").apply { isAccessible = true }
        val release = BoosterState2.getAppBuildConfig()!!
        cached.set(null, release.copy(VERSION_TYPE = "Debug"))
        try {
            MmkvStore.getDefaultStore().putBoolean("key_mmkv_debug_open", false)
            assertFalse(webPageHasRefresh())
            MmkvStore.getDefaultStore().putBoolean("key_mmkv_debug_open", true)
            assertTrue(webPageHasRefresh())
        } finally {
            cached.set(null, release)
            MmkvStore.getDefaultStore().putBoolean("key_mmkv_debug_open", false)
        }
    }
}
