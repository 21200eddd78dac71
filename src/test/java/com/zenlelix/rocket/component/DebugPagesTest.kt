package com.zenlelix.rocket.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.application.CrashHelper
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.component.debug.crash.CrashLogActivity
import com.zenlelix.rocket.component.debug.sfi.SFIActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.utils.CrashLogFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Developer pages: About's seven taps (bus "action.app.openDebugPage") → DebugActivity → the crash-log and sandbox SFI lists. */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    private fun tapIconSevenTimes(about: AboutActivity) = repeat(7) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        about.findViewById<View>(com.zenlelix.rocket.moudle.user.R.id.aboutIcon).performClick()
    }

    @Test
    fun theDebugPageListsAndOpensTheRecordedCrashes() {
        CrashHelper.captureError(IllegalStateException("boom in test"))
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        com.zenlelix.rocket.commonlibrary.action.AppActions.openDebugPage(host)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, awaitStartedActivity(host, DebugActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the rapid-click guard
        debug.findViewById<View>(R.id.btn_crash).performClick()
        val crashes = Robolectric.buildActivity(CrashLogActivity::class.java, awaitStartedActivity(debug, CrashLogActivity::class.java)).setup().get()

        val list = crashes.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(CrashLogFiles.listCrashLogs().size, list.adapter!!.itemCount)
        val newest = CrashLogFiles.listCrashLogs().maxBy { it.name }
        val row = awaitMain("crash rows") { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.logTime).text == TimeUtils.millis2String(newest.name.toLong()) } }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        row.performClick()
        awaitMain("crash text") { crashes.findViewById<TextView>(R.id.detailTv).text.takeIf { it.contains("boom in test") } }
    }

    @Test
    fun sevenTapsInAReleaseBuildWithoutSignInOpenNothing() {
        assertFalse(AppDeviceHelper.isUserLoggedIn())
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tapIconSevenTimes(about)
        ShadowLooper.idleMainLooper()
        assertTrue(generateSequence { shadowOf(about).nextStartedActivity }.none { it.component?.className == DebugActivity::class.java.name })
    }
}
