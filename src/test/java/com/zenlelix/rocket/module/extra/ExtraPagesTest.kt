/*
 * Drives two extra-module screens under Robolectric. Each test dispatches a path URI from a host
 * activity, takes the intent the dispatcher started from that host, and builds the target activity
 * from it. The keep-alive test walks from the first list item through its quick-setting button and
 * a confirm dialog to the system settings intent. The laboratory test signs a user in first, then
 * counts the lab rows once the container shows. Both need the class-level backend running before
 * any activity is built.
 */
package com.zenlelix.rocket.module.extra

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitDialog
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.extra.all.R
import com.zenlelix.rocket.module.keepalive.ui.KeepAliveSettingActivity
import com.zenlelix.rocket.module.laboratory.LaboratoryActivity
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.moudle.user.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The extra module's pages, opened by their URIs as the app's links dispatch them. */
@RunWith(RobolectricTestRunner::class)
class ExtraPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading the server property is enough to start the shared test backend once for the
            // class, before any test asks it for data.
            TestBackend.server
        }
    }

    /**
     * Built lazily, so a test instance gets one host, and only when a test first opens a screen;
     * it serves as the context the dispatcher starts screens from.
     */
    private val host by lazy { Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get() }

    private fun <T : Activity> open(path: String, screen: Class<T>): T {
        // Fails at once if no route handles the path. Otherwise the started intent is taken from
        // the host, so the screen gets exactly the extras the app's routing put there.
        assertTrue(BaseApplication.instance.dispatchUri(host, BoosterUri().appendPath(path).rebuild().getDelegate(), null))
        return Robolectric.buildActivity(screen, awaitStartedActivity(host, screen)).setup().get()
    }

    @Test
    fun theKeepAliveGuideLeadsToTheSystemSettings() {
        val screen = open("/setting/keepalive", KeepAliveSettingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.keep_alive_setting_list)
        // On a device of no known brand: the general battery item, then the notification one.
        assertEquals(2, list.adapter!!.itemCount)
        // The view holder exists only after the RecyclerView has laid out its rows, so it is
        // awaited on the main looper rather than read right away.
        val first = awaitMain("first item") { list.findViewHolderForAdapterPosition(0)?.itemView }
        // The clock moves forward a second before this tap and again before the dialog's tap, so
        // each click lands a full second after anything before it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        first.findViewById<View>(R.id.btn_quick_setting).performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The quick-setting tap brings up a dialog. The settings intent is checked only after that
        // dialog's confirm button is pressed.
        awaitDialog().findViewById<View>(R.id.dialog_btn_confirm).performClick()
        // The intent is read from the screen's own queue of started activities, not the host's, so
        // the screen itself must be what starts the settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun theLaboratoryListsTheServedLabsItKnows() {
        // nanoTime makes the user id differ from call to call, so this sign-in never reuses an id
        // made earlier on the shared backend.
        signIn(host, "lab-user-${System.nanoTime()}", "lab-user")
        val screen = open("/laboratory", LaboratoryActivity::class.java)
        val rows = screen.findViewById<ViewGroup>(R.id.extra_laboratory_container_main)
        // The backend serves three labs; the one of a type this app does not know is left out.
        awaitMain("lab rows") { rows.childCount.takeIf { screen.findViewById<View>(R.id.extra_laboratory_container).isShown && it > 0 } }
        assertEquals(2, rows.childCount)
    }
}
