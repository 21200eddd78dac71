/*
 * Opens the settings page by dispatching its tapbooster URI from a throwaway host activity and
 * reads the current language label. It then follows the language row to the language list and taps
 * the Simplified Chinese row once that row is bound. Finally it opens settings again from a new
 * host and reads the label a fresh page shows. Robolectric does not run the activities that code
 * starts, so each next page is built from the intent its predecessor started.
 */
package com.zenlelix.rocket.moudle.user.settings

import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.features.languagesettings.LanguageSettingsActivity
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Choosing a language on the settings' language page (its own class: the app's locale stays changed). */
@RunWith(RobolectricTestRunner::class)
class LanguageSettingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @org.junit.Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    /**
     * A true result from dispatchUri means the route was handled; the intent the host started is
     * then captured, and the settings page is built from it and made visible.
     */
    private fun settings(host: android.app.Activity): SettingActivity {
        assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("tapbooster://booster/setting"), null))
        return Robolectric.buildActivity(SettingActivity::class.java, awaitStartedActivity(host, SettingActivity::class.java)).setup().visible().get()
    }

    @Test
    fun aChosenLanguageIsTheOneTheSettingsName() {
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        val settings = settings(host)
        assertEquals("English", settings.findViewById<TextView>(R.id.tv_go2_language_setting_current).text.toString())
        // A second of main-looper time passes first, so this click does not count as following too
        // closely on an earlier one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settings.findViewById<android.view.View>(R.id.tv_go2_language_setting_container).performClick()
        val page = Robolectric.buildActivity(LanguageSettingsActivity::class.java,
            awaitStartedActivity(settings, LanguageSettingsActivity::class.java)).setup().visible().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        // Rows exist only after the RecyclerView lays them out, and the adapter may still be null,
        // which counts as zero items. The lookup yields null in those cases, and awaitMain tries
        // again until a bound row names Simplified Chinese.
        val row = awaitMain("languages") {
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_name_item_language_list).text == "简体中文" }
        }
        row.performClick()
        assertTrue(page.isFinishing)
        // A new host and a new settings page, so the label comes from a page created after the
        // choice.
        val again = settings(Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get())
        assertEquals("简体中文", again.findViewById<TextView>(R.id.tv_go2_language_setting_current).text.toString())
    }
}
