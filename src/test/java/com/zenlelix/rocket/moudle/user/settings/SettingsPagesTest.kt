/*
 * Drives the settings page and the pages its rows open, one test per row. Each test primes shared
 * app state such as AppStateStore or BoosterState2 and opens settings through the tapbooster route
 * from the host. It moves on with next, which builds whichever activity the current page asked to
 * start. tap waits out the click throttle and then drains the main looper, and confirm presses an
 * alert's positive button. Before each test the recorded clicks are forgotten, and after it any
 * dialog DialogFactory tracks is dismissed, so no dialog is left over the next test's page.
 */
package com.zenlelix.rocket.moudle.user.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.UpdateType
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.global.LocalSettings
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.module.keepalive.ui.KeepAliveSettingActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.boost.features.mode.BoostModeSelector
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.awaitAlert
import com.zenlelix.rocket.moudle.user.features.intro.AboutActivity
import com.zenlelix.rocket.moudle.user.features.setting.PersonalSettingActivity
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The settings page the Me tab's "/setting" route opens, and the pages its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    @Before
    fun forgetClicks() = com.zenlelix.rocket.forgetLastClicks()

    @After
    fun dismiss() = DialogFactory.dismissCurrent()

    /**
     * JUnit creates a new instance for every test, so each test gets its own host, built on first
     * use.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    private fun settings(): SettingActivity {
        assertTrue(BaseApplication.instance.dispatchUri(host, Uri.parse("tapbooster://booster/setting"), null))
        return next(host, SettingActivity::class.java)
    }

    /**
     * awaitStartedActivity hands back the intent that from asked to start for page. Robolectric
     * does not start it, so it is built here, set up and made visible.
     */
    private fun <T : Activity> next(from: Activity, page: Class<T>): T =
        Robolectric.buildActivity(page, awaitStartedActivity(from, page)).setup().visible().get()

    /** A tap a second after the last one, as the app's click throttle lets through. */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The alert's confirm button; the alert hands the tap on through the main looper. */
    private fun confirm() {
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theModeRowSaysTheModeChosenInItsSelector() {
        // nanoTime gives each run its own account name, so no account from an earlier test is
        // signed in again.
        signIn(host, "tap-mode-${System.nanoTime()}", "Mo")
        // Set before the page is created, so the mode row's first text is the dual-channel name.
        AppStateStore.installStateLiveData.value = BoosterMode2.SmartDoubleChannel
        val page = settings()
        assertEquals(page.getString(R.string.boost_mode_smart_dual_channel_name), page.text(R.id.tv_boost_mode))
        tap(page.findViewById(R.id.setting_boost_mode_container))
        // The selector is found by a tag equal to its class name and counts as ready once its view
        // exists.
        val sheet = awaitMain("selector") { page.supportFragmentManager.findFragmentByTag(BoostModeSelector::class.java.name)?.view }
        val list = sheet.findViewById<RecyclerView>(R.id.option_list)
        // This is the first option, which the final check expects to be the single-channel mode;
        // the sheet's confirm follows.
        tap(awaitMain("modes") { list.findViewHolderForAdapterPosition(0) }.itemView)
        tap(sheet.findViewById(R.id.boost_mode_btn_confirm))
        val single = page.getString(R.string.boost_mode_single_channel_name)
        // takeIf yields null until the row reads the single-channel name, so awaitMain keeps
        // waiting for the update.
        awaitMain("mode row") { page.text(R.id.tv_boost_mode).takeIf { it == single } }
    }

    @Test
    fun theAutostartSwitchFlipsTheSavedChoice() {
        AppStateStore.policyAgreed.value = true
        // With policyAgreed true the switch starts checked, and the tap must clear both the switch
        // and LocalSettings.isPolicyAgreed.
        val switch = settings().findViewById<CompoundButton>(R.id.switch_auto_start_game)
        assertTrue(switch.isChecked)
        tap(switch)
        assertFalse(switch.isChecked)
        assertFalse(LocalSettings.isPolicyAgreed())
    }

    @Test
    fun clearingTheCacheEmptiesTheImageCache() {
        val app = BaseApplication.instance
        // Where the image loader keeps its disk cache (GlideConfiguration).
        val images = File(app.cacheDir, app.cacheDir.path + File.separator + ".image").apply { mkdirs() }
        // 3 × 1024 × 1024 = 3,145,728 bytes, which the page is expected to show as 3MB.
        File(images, "picture.0").writeBytes(ByteArray(3 * 1024 * 1024))
        val page = settings()
        // The size is awaited rather than read at once, since the label need not be filled when
        // the page appears.
        awaitMain("cache size") { page.text(R.id.setting_cache_clear_size).takeIf { it == "3MB" } }
        tap(page.findViewById(R.id.setting_cache_clear_container))
        confirm()
        assertEquals("0MB", page.text(R.id.setting_cache_clear_size))
        // listFiles returns null for a missing directory, so isNullOrEmpty accepts the folder
        // either removed or emptied.
        awaitMain("cleared") { images.takeIf { it.listFiles().isNullOrEmpty() } }
    }

    @Test
    fun thePersonalSwitchesAreSavedAndTheSystemPageOpens() {
        // Both start on, so each of the two switch taps below turns one of them off.
        BoosterState2.isEnableComponent = true
        BoosterState2.adEnable = true
        val settings = settings()
        tap(settings.findViewById(R.id.um_id_setting_personal))
        val page = next(settings, PersonalSettingActivity::class.java)
        tap(page.findViewById(R.id.component_user_fragment_tv_sm))
        tap(page.findViewById(R.id.um_id_setting_personal_ad_recommend_sm))
        // Turning ad recommendation off asks first.
        assertTrue(BoosterState2.adEnable)
        confirm()
        assertFalse(BoosterState2.isEnableComponent)
        assertFalse(BoosterState2.adEnable)
        // The app's system page, where its notifications are allowed.
        tap(page.findViewById(R.id.um_id_setting_system_setting))
        // Takes the intent the page has started and removes it from the activity's record of
        // started intents.
        val system = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        // The data URI is package: followed by the app's own package name, the form the
        // application-details screen takes.
        assertEquals("package:${page.packageName}", system.dataString)
        // Reopened from settings, the page must show both switches off, read back from what the
        // taps saved.
        tap(settings.findViewById(R.id.um_id_setting_personal))
        val again = next(settings, PersonalSettingActivity::class.java)
        assertFalse(again.findViewById<CompoundButton>(R.id.component_user_fragment_tv_sm).isChecked)
        assertFalse(again.findViewById<CompoundButton>(R.id.um_id_setting_personal_ad_recommend_sm).isChecked)
    }

    @Test
    fun theAboutPageOffersTheUpdateFoundAndLeadsToTheStore() {
        BoosterState2.setUpdateType(UpdateType.UPDATE)
        val settings = settings()
        tap(settings.findViewById(R.id.frame_go2_app_intro))
        val about = next(settings, AboutActivity::class.java)
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.setting_about_update_tip).visibility)
        // While an update is pending, the version line must not end with the latest-version
        // suffix.
        assertFalse(about.text(R.id.version).endsWith(about.getString(R.string.aboutPageVersionStatusLatest)))
        tap(about.findViewById(R.id.setting_about_update_container))
        val store = awaitMain("store page") { shadowOf(about).nextStartedActivity }
        assertEquals(com.zenlelix.rocket.commonlibrary.constants.UrlConfig.appStoreUrl, store.pageUrl())
    }

    /**
     * Takes url from a bundle extra named data when there is one, and otherwise the intent's data
     * string, so an in-app page and a browser intent are compared the same way.
     */
    private fun Intent.pageUrl() = getBundleExtra("data")?.getString("url") ?: dataString

    @Test
    fun theKeepAliveRowOpensTheKeepAliveGuide() {
        val settings = settings()
        tap(settings.findViewById(R.id.setting_keep_alive_container))
        awaitStartedActivity(settings, KeepAliveSettingActivity::class.java)
    }

    @Test
    fun deletingTheAccountOpensTheServedDeletionPage() {
        signIn(host, "tap-delete-${System.nanoTime()}", "Del")
        // The client config arrives after sign-in. The test waits for its account-deletion URL and
        // later expects exactly that URL to be opened.
        val url = awaitMain("client config") { AppStateStore.globalConfig.value?.innerUrlConfig?.accountDeleteUrl }
        val settings = settings()
        tap(settings.findViewById(R.id.tv_account_delete))
        // The deletion row's tap raises an alert, and only its confirm leads on to the page.
        confirm()
        // Outside the served web-view hosts, the page opens in the browser.
        awaitMain("deletion page") { generateSequence { shadowOf(settings).nextStartedActivity }.firstOrNull { it.pageUrl() == url } }
    }
}
